package com.pelvaro.wing.webpn;

import static com.pelvaro.wing.webpn.WebPNTest.*;
import static org.junit.Assert.*;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.DeviceInfo;
import com.pelvaro.wing.UserEnvironmentAdaptor;
import com.pelvaro.wing.types.AccessConditions;
import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.EncryptionLevel;
import com.pelvaro.wing.types.FolderResourceTypeFlags;
import com.pelvaro.wing.types.IconType;
import com.pelvaro.wing.types.MultiFarmAuthMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UserContextTest {
  /** A user's environment over a map, as a web session would keep it. */
  static class MapAdaptor implements UserEnvironmentAdaptor {
    AccessToken token;
    DeviceInfo device = new DeviceInfo("alice-pc");
    Map objects = new HashMap();

    MapAdaptor(AccessToken token) { this.token = token; }
    public AccessToken getAccessToken() { return token; }
    public DeviceInfo getClientDevice() { return device; }
    public Object getPersistentObject(String key) { return objects.get(key); }
    public void setPersistentObject(String key, Object value) { objects.put(key, value); }
  }

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static UserContext context(WebPN pn) {
    return WebPNBuilder.getInstance().createInitialUserContext(pn, new MapAdaptor(ALICE));
  }

  static List ids(ResourceInfo[] resources) {
    List ids = new ArrayList();
    for (int i = 0; i < resources.length; i++) ids.add(resources[i].getId());
    return ids;
  }

  static final List VISIBLE = Arrays.asList(new String[] {"Sales:Desktop", "Sales:Ledger", "Sales:Notepad",
    "Sales:Report", "Engineering:Terminal", "/Office/Finance", "/Office"});

  @Test public void initialContextBindsTokenToFarmsInScope() throws Exception {
    WebPN pn = pn(CONF);
    MapAdaptor adaptor = new MapAdaptor(ALICE);
    UserContext context = WebPNBuilder.getInstance().createInitialUserContext(pn, adaptor);
    assertEquals(Arrays.asList(new String[] {"Sales", "Engineering"}), new ArrayList(context.getActiveFarms()));
    assertSame(ALICE, context.getActiveFarm("Engineering").getAccessToken());
    assertSame(adaptor.device, context.getClientDevice());
    assertSame(pn, context.getWebPN());
    assertSame(adaptor, context.getEnvironmentAdaptor());
    assertNull(context.getAccessPrefs().getPreferredAccessMethod());
    pn.setMultiFarmAuthMode(MultiFarmAuthMode.PRIMARY_FARM);
    assertEquals(Arrays.asList(new String[] {"Sales"}), new ArrayList(context(pn).getActiveFarms()));
  }

  @Test public void findsVisibleResourcesWithStatus() throws Exception {
    ResourceInfoSet all = context(pn(CONF)).findAllVisibleResources();
    assertEquals(SearchStatus.OK, all.getStatus());
    assertEquals(VISIBLE, ids(all.getResources()));
    WebPN three = pn(conf(tmp, "Farms=Sales,Engineering,Far\nFarm.Sales.Address=stubs/farms/Sales.properties\n"
      + "Farm.Engineering.Address=stubs/farms/Engineering.properties\nFarm.Far.Address=stubs/farms/Far.properties\n" + STAND_IN));
    all = context(three).findAllVisibleResources();
    assertEquals(SearchStatus.PARTIAL_TEMP, all.getStatus());
    assertEquals(VISIBLE, ids(all.getResources()));
    three.getMPSFarm("Sales").changePassword(ALICE, "other");
    assertEquals(SearchStatus.PARTIAL_TEMP, context(three).findAllVisibleResources().getStatus());
    WebPN pn = pn(CONF);
    pn.getMPSFarm("Sales").changePassword(ALICE, "other");
    all = context(pn).findAllVisibleResources();
    assertEquals(SearchStatus.PARTIAL_PERSISTENT, all.getStatus());
    assertEquals(Arrays.asList(new String[] {"Engineering:Terminal"}), ids(all.getResources()));
    try {
      WebPNBuilder.getInstance().createInitialUserContext(pn, new MapAdaptor(null)).findAllVisibleResources();
      fail();
    } catch (AccessTokenException expected) {
    }
  }

  @Test public void findsFolderContentByPathAndFlags() throws Exception {
    UserContext context = context(pn(CONF));
    FolderContentInfo root = context.findFolderContent("/");
    assertEquals("/", root.getSelf().getId());
    assertTrue(root.getSelf().getFolderHasDesktop());
    assertEquals(Arrays.asList(new String[] {"Engineering:Terminal"}), ids(root.getLeafResources()));
    assertEquals(Arrays.asList(new String[] {"/Office"}), ids(root.getSubFolders()));
    FolderContentInfo office = context.findFolderContent("/Office");
    assertEquals(3, office.getNumChildren());
    assertEquals(Arrays.asList(new String[] {"Sales:Notepad", "Sales:Report"}), ids(office.getLeafResources()));
    office = context.findFolderContent("/Office", FolderResourceTypeFlags.DOCUMENTS.or(FolderResourceTypeFlags.FOLDERS));
    assertEquals(Arrays.asList(new String[] {"Sales:Report"}), ids(office.getLeafResources()));
    assertEquals(Arrays.asList(new String[] {"/Office/Finance"}), ids(office.getSubFolders()));
    for (int i = 0; i < 2; i++) {
      try {
        context.findFolderContent(i == 0 ? "/Design" : "Sales:Notepad");
        fail();
      } catch (AccessTokenException expected) {
      }
    }
  }

  @Test public void resourceGettersReadFarmAttributes() throws Exception {
    UserContext context = context(pn(CONF));
    ApplicationInfo notepad = (ApplicationInfo) context.findResourceInfo("Sales:Notepad");
    assertEquals("Notepad", notepad.getDisplayName());
    assertEquals("Office", notepad.getDisplayPath());
    assertEquals("A plain text editor", notepad.getDescription());
    assertEquals("notepad icon", new String(notepad.getIcon().getData(), "UTF-8"));
    assertEquals("n32", new String(notepad.getMultiImageIcon()[1].getData(), "UTF-8"));
    assertSame(IconType.ICON_32_8BIT, notepad.getMultiImageIconInfo()[1]);
    assertEquals(Arrays.asList(new AccessMethod[] {AccessMethod.DISPLAY, AccessMethod.STREAM}), Arrays.asList(notepad.getAvailableAccessMethods()));
    assertSame(AccessMethod.DISPLAY, notepad.getDefaultAccessMethod());
    assertSame(ColorDepth.TRUE_COLOR, notepad.getColorDepth());
    assertSame(AudioQuality.MEDIUM, notepad.getAudioQuality());
    assertSame(EncryptionLevel.RC5_128, notepad.getEncryptionLevel());
    AppDisplaySize size = notepad.getDisplaySize();
    assertEquals(1024 * 768, size.getWidth() * size.getHeight());
    assertEquals("log", notepad.getFileTypes()[1].getExtension());
    assertTrue(notepad.isEnabled() && notepad.getSSLEnabled() && !notepad.getAppIsDesktop());
    ApplicationInfo terminal = (ApplicationInfo) context.findResourceInfo("Engineering:Terminal");
    assertEquals(Arrays.asList(new ClientType[] {ClientType.ICA, ClientType.RDP}), Arrays.asList(terminal.getClientTypes()));
    assertEquals(0, notepad.getClientTypes().length);
    assertTrue(((ApplicationInfo) context.findResourceInfo("Sales:Desktop")).getAppIsDesktop());
    DocumentInfo report = (DocumentInfo) context.findResourceInfo("Sales:Report");
    assertEquals("Sales:Notepad", report.getLaunchingAppInfo().getId());
    assertEquals("file:///srv/reports/q3.txt", report.getDocumentURL());
    FolderInfo finance = (FolderInfo) context.findResourceInfo("/Office/Finance");
    assertEquals("Finance", finance.getDisplayName());
    assertEquals("Office", finance.getDisplayPath());
    assertTrue(finance.getFolderHasDesktop());
    assertNull(context.findResourceInfo("Sales:Pricing"));
  }

  @Test public void findsPlayersDesktopsAndApps() throws Exception {
    UserContext context = context(pn(CONF));
    assertEquals(Arrays.asList(new String[] {"Sales:Notepad"}), ids(context.findDocumentPlayersByExt("TXT").getApps()));
    assertEquals(0, context.findDocumentPlayersByExt("doc").getApps().length);
    assertTrue(context.desktopsAvailable());
    assertTrue(context.appsAvailable());
  }

  @Test public void accessConditionsShowItemsThatNameOne() throws Exception {
    UserContext context = context(pn(CONF));
    assertNull(context.findResourceInfo("Engineering:CAD"));
    context.setAccessConditions(new AccessConditions(new String[] {"Home"}));
    assertNull(context.findResourceInfo("Engineering:CAD"));
    context.setAccessConditions(new AccessConditions(new String[] {"Home", "VPN"}));
    assertNotNull(context.findResourceInfo("Engineering:CAD"));
    assertNotNull(context.findResourceInfo("/Design"));
  }

  @Test public void globalFiltersRemoveWhatTheyRefuse() throws Exception {
    WebPN pn = pn(CONF);
    pn.addGlobalFilter(new Filter() {
      public String getDescription() { return "no desktops, no Engineering"; }
      public boolean doFilter(ResourceInfo info, UserContext context) {
        return !"Engineering".equals(info.getNameOfSource()) && !(info instanceof ApplicationInfo && ((ApplicationInfo) info).getAppIsDesktop());
      }
    });
    UserContext context = context(pn);
    assertEquals(Arrays.asList(new String[] {"Sales:Ledger", "Sales:Notepad", "Sales:Report", "/Office/Finance", "/Office"}),
      ids(context.findAllVisibleResources().getResources()));
    assertNull(context.findResourceInfo("Engineering:Terminal"));
    assertFalse(context.desktopsAvailable());
    assertFalse(((FolderInfo) context.findResourceInfo("/Office")).getFolderHasDesktop());
  }

  @Test public void closeStoresWhatRecoverReadsBack() throws Exception {
    WebPN pn = pn(CONF);
    MapAdaptor adaptor = new MapAdaptor(ALICE);
    UserContext context = WebPNBuilder.getInstance().createInitialUserContext(pn, adaptor);
    context.getAccessPrefs().setPreferredAccessMethod(AccessMethod.STREAM);
    context.setAccessConditions(new AccessConditions(new String[] {"VPN"}));
    context.close();
    adaptor.token = null;
    UserContext recovered = WebPNBuilder.getInstance().recoverUserContext(pn, adaptor);
    assertSame(ALICE, recovered.getActiveFarm("Sales").getAccessToken());
    assertSame(AccessMethod.STREAM, recovered.getAccessPrefs().getPreferredAccessMethod());
    assertTrue(recovered.getAccessConditions().contains("VPN"));
    recovered = WebPNBuilder.getInstance().recoverUserContext(pn, new MapAdaptor(ALICE));
    assertEquals(2, recovered.getActiveFarms().size());
    assertNull(recovered.getAccessConditions());
  }

  @Test public void managesReconnectableSessions() throws Exception {
    UserContext context = context(pn(CONF));
    SessionInfo[] sessions = context.findReconnectableSessions(false).getSessions();
    assertEquals(Arrays.asList(new String[] {"Sales:7"}), ids(sessions));
    assertEquals("Pricing", sessions[0].getInternalAppName());
    assertNull(sessions[0].getInitialAppInfo());
    assertEquals(0, context.findReconnectableSessions(true).getSessions().length);
    assertSame(SearchStatus.OK, context.disconnectClientSessions());
    assertEquals("Disconnected", context.findReconnectableSessions(false).getSessions()[0].getAttribute("State"));
    assertSame(SearchStatus.OK, context.logOffClientSessions());
    assertEquals(0, context.findReconnectableSessions(false).getSessions().length);
  }

  @Test public void allUsersContextCountsUnavailableFarmsAsEmpty() throws Exception {
    AllUsersContext context = (AllUsersContext) context(pn(CONF));
    assertEquals("Notepad", context.getResourceInfo("Sales:Notepad").getDisplayName());
    assertEquals(VISIBLE, ids(context.getInfoForAllVisibleResources()));
    context = (AllUsersContext) context(pn(conf(tmp, "Farms=Far\nFarm.Far.Address=stubs/farms/Far.properties\n" + STAND_IN)));
    assertEquals(0, context.getInfoForAllVisibleResources().length);
    assertNull(context.getResourceInfo("Sales:Notepad"));
  }

  @Test public void comparatorSortsFoldersDesktopsThenByName() throws Exception {
    List resources = Arrays.asList(context(pn(CONF)).findAllVisibleResources().getResources());
    java.util.Collections.sort(resources, new ResourceInfoDisplayComparator());
    assertEquals(Arrays.asList(new String[] {"/Office/Finance", "/Office", "Sales:Desktop", "Sales:Ledger", "Sales:Notepad",
      "Sales:Report", "Engineering:Terminal"}), ids((ResourceInfo[]) resources.toArray(new ResourceInfo[0])));
  }

  @Test public void searchStatusPrecedence() {
    assertTrue(SearchStatus.PARTIAL_TEMP.isHigherPrecedenceThan(SearchStatus.PARTIAL_PERSISTENT));
    assertTrue(SearchStatus.PARTIAL_PERSISTENT.isHigherPrecedenceThan(SearchStatus.OK));
    assertFalse(SearchStatus.OK.isHigherPrecedenceThan(SearchStatus.OK));
    try {
      SearchStatus.OK.isHigherPrecedenceThan(null);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test public void farmBindingRefusesMissingArguments() {
    Object[][] cases = {{null, ALICE}, {"", ALICE}, {"Sales", null}};
    for (int i = 0; i < cases.length; i++) {
      try {
        new FarmBinding((String) cases[i][0], (AccessToken) cases[i][1]);
        fail();
      } catch (IllegalArgumentException expected) {
      }
    }
    try {
      new FarmBinding("Sales", ALICE).setAccessToken(null);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
