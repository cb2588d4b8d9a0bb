/*
 * Exercises the user context end to end through WebPNBuilder. Each test builds a PN from a farm
 * configuration, creates a context over an in-memory adaptor holding the test token and a client
 * device, and checks the IDs, statuses and launch outputs that come back. ids() turns a result
 * array into a space-separated ID string, so most assertions also pin down result order: items in
 * farm order, then folders deepest first.
 */
package com.pelvaro.wing.webpn;

import static com.pelvaro.wing.webpn.WebPNTest.*;
import static org.junit.Assert.*;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.AppLaunchInfo;
import com.pelvaro.wing.AppLaunchParams;
import com.pelvaro.wing.DeviceInfo;
import com.pelvaro.wing.ICAFile;
import com.pelvaro.wing.LaunchConversionException;
import com.pelvaro.wing.NoSuchResourceException;
import com.pelvaro.wing.ResourceUseException;
import com.pelvaro.wing.StreamedAppLaunchInfo;
import com.pelvaro.wing.UserEnvironmentAdaptor;
import com.pelvaro.wing.types.AccessConditions;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.FolderResourceTypeFlags;
import com.pelvaro.wing.types.MultiFarmAuthMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UserContextTest {
  /** A user's environment over a map, as a web session would keep it. */
  static class MapAdaptor implements UserEnvironmentAdaptor {
    /**
     * The token is a plain field so that a test can clear it after close().
     */
    AccessToken token;
    DeviceInfo device = new DeviceInfo("alice-pc");
    /**
     * close() stores the context state here, where recoverUserContext finds it again.
     */
    Map objects = new HashMap();

    MapAdaptor(AccessToken token) { this.token = token; }
    public AccessToken getAccessToken() { return token; }
    public DeviceInfo getClientDevice() { return device; }
    public Object getPersistentObject(String key) { return objects.get(key); }
    public void setPersistentObject(String key, Object value) { objects.put(key, value); }
  }

  /**
   * Expected IDs for the full configuration: the Sales items, then Engineering's, then the folders
   * their display paths create, deepest first.
   */
  static final String VISIBLE = "Sales:Desktop Sales:Ledger Sales:Notepad Sales:Report Engineering:Terminal /Office/Finance /Office";
  /**
   * Pairs Sales with a farm Far that cannot be reached, so searches come back partial.
   */
  static final String FAR = "Farms=Sales,Far\nFarm.Sales.Address=stubs/farms/Sales.properties\nFarm.Far.Address=none\n" + STAND_IN;

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static UserContext context(WebPN pn) { return context(pn, new MapAdaptor(ALICE)); }

  static UserContext context(WebPN pn, UserEnvironmentAdaptor adaptor) {
    return WebPNBuilder.getInstance().createInitialUserContext(pn, adaptor);
  }

  /**
   * Joins the IDs with single spaces, so an empty array gives an empty string.
   */
  static String ids(Object[] resources) {
    StringBuffer ids = new StringBuffer();
    for (int i = 0; i < resources.length; i++) ids.append(i == 0 ? "" : " ").append(((ResourceInfo) resources[i]).getId());
    return ids.toString();
  }

  @Test public void initialContextBindsTokenToFarmsInScope() throws Exception {
    WebPN pn = pn(CONF);
    MapAdaptor adaptor = new MapAdaptor(ALICE);
    UserContext context = context(pn, adaptor);
    // Bindings follow the engine's farm order.
    assertEquals("[Sales, Engineering]", context.getActiveFarms().toString());
    assertSame(ALICE, context.getActiveFarm("Engineering").getAccessToken());
    assertSame(adaptor.device, context.getClientDevice());
    assertSame(pn, context.getWebPN());
    assertSame(adaptor, context.getEnvironmentAdaptor());
    assertNull(context.getAccessPrefs().getPreferredAccessMethod());
    // The mode is read when a context is built, so only the new context sees PRIMARY_FARM and
    // binds just the first farm.
    pn.setMultiFarmAuthMode(MultiFarmAuthMode.PRIMARY_FARM);
    assertEquals("[Sales]", context(pn).getActiveFarms().toString());
  }

  @Test public void findsVisibleResourcesWithStatus() throws Exception {
    ResourceInfoSet all = context(pn(CONF)).findAllVisibleResources();
    assertEquals(SearchStatus.OK, all.getStatus());
    assertEquals(VISIBLE, ids(all.getResources()));
    // The unreachable farm makes the status PARTIAL_TEMP and contributes nothing, while Sales
    // still yields its items and folders.
    all = context(pn(conf(tmp, FAR))).findAllVisibleResources();
    assertEquals(SearchStatus.PARTIAL_TEMP, all.getStatus());
    assertEquals("Sales:Desktop Sales:Ledger Sales:Notepad Sales:Report /Office/Finance /Office", ids(all.getResources()));
    WebPN pn = pn(CONF);
    // After the password change the test token fails at Sales, which gives PARTIAL_PERSISTENT and
    // leaves only Engineering's item and, with no Sales items, no folders.
    pn.getMPSFarm("Sales").changePassword(ALICE, "other");
    all = context(pn).findAllVisibleResources();
    assertEquals(SearchStatus.PARTIAL_PERSISTENT, all.getStatus());
    assertEquals("Engineering:Terminal", ids(all.getResources()));
    try {
      // A null token binds no farm, so the search throws instead of returning an empty result.
      context(pn, new MapAdaptor(null)).findAllVisibleResources();
      fail();
    } catch (AccessTokenException expected) {
    }
  }

  @Test public void findsFolderContentByPathAndFlags() throws Exception {
    UserContext context = context(pn(CONF));
    // The root holds the resources with an empty display path.
    FolderContentInfo root = context.findFolderContent("/");
    assertEquals("/", root.getSelf().getId());
    assertEquals("Engineering:Terminal", ids(root.getLeafResources()));
    assertEquals("/Office", ids(root.getSubFolders()));
    FolderContentInfo office = context.findFolderContent("/Office");
    // Three children: Notepad and Report as leaves and Finance as a subfolder.
    assertEquals(3, office.getNumChildren());
    assertEquals("Sales:Notepad Sales:Report", ids(office.getLeafResources()));
    // Without the APPLICATIONS flag, Notepad drops out of the leaves.
    office = context.findFolderContent("/Office", FolderResourceTypeFlags.DOCUMENTS.or(FolderResourceTypeFlags.FOLDERS));
    assertEquals("Sales:Report", ids(office.getLeafResources()));
    assertEquals("/Office/Finance", ids(office.getSubFolders()));
    try {
      // An application ID is not a folder, and the context reports that as AccessTokenException.
      context.findFolderContent("Sales:Notepad");
      fail();
    } catch (AccessTokenException expected) {
    }
  }

  @Test public void resourceGettersReadFarmAttributes() throws Exception {
    UserContext context = context(pn(CONF));
    // The getters read the attributes the farm supplied; the icon bytes are read as UTF-8 text.
    ApplicationInfo notepad = (ApplicationInfo) context.findResourceInfo("Sales:Notepad");
    assertEquals("Office Notepad A plain text editor notepad icon", notepad.getDisplayPath() + " " + notepad.getDisplayName()
      + " " + notepad.getDescription() + " " + new String(notepad.getIcon().getData(), "UTF-8"));
    assertEquals("[Display, Stream]", Arrays.asList(notepad.getAvailableAccessMethods()).toString());
    assertSame(ColorDepth.TRUE_COLOR, notepad.getColorDepth());
    assertEquals(768, notepad.getDisplaySize().getHeight());
    assertEquals("log", notepad.getFileTypes()[1].getExtension());
    // The RDP client type, second in Terminal's list, is what later allows RDP parameter
    // conversion.
    assertSame(ClientType.RDP, ((ApplicationInfo) context.findResourceInfo("Engineering:Terminal")).getClientTypes()[1]);
    assertTrue(((ApplicationInfo) context.findResourceInfo("Sales:Desktop")).getAppIsDesktop() && !notepad.getAppIsDesktop());
    // The launching app resolves against the same visible set.
    assertEquals("Sales:Notepad", ((DocumentInfo) context.findResourceInfo("Sales:Report")).getLaunchingAppInfo().getId());
    FolderInfo finance = (FolderInfo) context.findResourceInfo("/Office/Finance");
    assertEquals("Office Finance true", finance.getDisplayPath() + " " + finance.getDisplayName() + " " + finance.getFolderHasDesktop());
    // An ID that no visible resource has gives null rather than an exception.
    assertNull(context.findResourceInfo("Sales:Pricing"));
  }

  @Test public void findsPlayersDesktopsAndApps() throws Exception {
    UserContext context = context(pn(CONF));
    // Upper-case TXT still matches, because extensions are compared ignoring case.
    assertEquals("Sales:Notepad", ids(context.findDocumentPlayersByExt("TXT").getApps()));
    assertTrue(context.desktopsAvailable() && context.appsAvailable());
  }

  @Test public void accessConditionsShowItemsThatNameOne() throws Exception {
    UserContext context = context(pn(CONF));
    // Home alone does not meet CAD's conditions; adding VPN satisfies one of them, which is
    // enough.
    assertNull(context.findResourceInfo("Engineering:CAD"));
    context.setAccessConditions(new AccessConditions(new String[] {"Home"}));
    assertNull(context.findResourceInfo("Engineering:CAD"));
    context.setAccessConditions(new AccessConditions(new String[] {"Home", "VPN"}));
    assertNotNull(context.findResourceInfo("Engineering:CAD"));
  }

  @Test public void globalFiltersRemoveWhatTheyRefuse() throws Exception {
    WebPN pn = pn(CONF);
    // Refuses everything from Engineering and every desktop app.
    pn.addGlobalFilter(new Filter() {
      public String getDescription() { return "no desktops, nothing of Engineering"; }
      public boolean doFilter(ResourceInfo info, UserContext context) {
        return !"Engineering".equals(info.getNameOfSource()) && !(info instanceof ApplicationInfo && ((ApplicationInfo) info).getAppIsDesktop());
      }
    });
    UserContext context = context(pn);
    // Terminal and Desktop are gone, while the Office folders stay because Sales items that pass
    // still sit on their paths.
    assertEquals("Sales:Ledger Sales:Notepad Sales:Report /Office/Finance /Office", ids(context.findAllVisibleResources().getResources()));
    assertFalse(context.desktopsAvailable());
    // The Office folder no longer reports a desktop once the desktop app is filtered out.
    assertFalse(((FolderInfo) context.findResourceInfo("/Office")).getFolderHasDesktop());
  }

  @Test public void closeStoresWhatRecoverReadsBack() throws Exception {
    WebPN pn = pn(CONF);
    MapAdaptor adaptor = new MapAdaptor(ALICE);
    UserContext context = context(pn, adaptor);
    context.getAccessPrefs().setPreferredAccessMethod(AccessMethod.STREAM);
    context.setAccessConditions(new AccessConditions(new String[] {"VPN"}));
    context.close();
    // Clearing the token shows that recovery does not rebind: the recovered bindings keep the
    // token they were stored with.
    adaptor.token = null;
    UserContext recovered = WebPNBuilder.getInstance().recoverUserContext(pn, adaptor);
    assertSame(ALICE, recovered.getActiveFarm("Sales").getAccessToken());
    assertSame(AccessMethod.STREAM, recovered.getAccessPrefs().getPreferredAccessMethod());
    assertTrue(recovered.getAccessConditions().contains("VPN"));
    // A fresh adaptor has nothing stored, so recovery falls back to binding both farms with
    // default state.
    recovered = WebPNBuilder.getInstance().recoverUserContext(pn, new MapAdaptor(ALICE));
    assertEquals(2, recovered.getActiveFarms().size());
    assertNull(recovered.getAccessConditions());
  }

  @Test public void managesReconnectableSessions() throws Exception {
    UserContext context = context(pn(CONF));
    SessionInfo[] sessions = context.findReconnectableSessions(false).getSessions();
    // Session IDs take the form farm:SessionId; this session's app is not visible, so its initial
    // app is null and filtering dead sessions removes it.
    assertEquals("Sales:7", ids(sessions));
    assertNull(sessions[0].getInitialAppInfo());
    assertEquals(0, context.findReconnectableSessions(true).getSessions().length);
    assertSame(SearchStatus.OK, context.disconnectClientSessions());
    // Disconnecting leaves the session findable with its State attribute changed; logging off
    // removes it.
    assertEquals("Disconnected", context.findReconnectableSessions(false).getSessions()[0].getAttribute("State"));
    assertSame(SearchStatus.OK, context.logOffClientSessions());
    assertEquals(0, context.findReconnectableSessions(false).getSessions().length);
  }

  @Test public void allUsersContextCountsUnavailableFarmsAsEmpty() throws Exception {
    AllUsersContext context = (AllUsersContext) context(pn(CONF));
    assertEquals("Notepad", context.getResourceInfo("Sales:Notepad").getDisplayName());
    assertEquals(VISIBLE, ids(context.getInfoForAllVisibleResources()));
    // With the only farm unreachable every lookup fails, and the all-users methods report that as
    // empty rather than throwing.
    context = (AllUsersContext) context(pn(conf(tmp, "Farms=Far\nFarm.Far.Address=none\n" + STAND_IN)));
    assertEquals(0, context.getInfoForAllVisibleResources().length);
    assertNull(context.getResourceInfo("Far:Notepad"));
  }

  @Test public void comparatorSortsFoldersDesktopsThenByName() throws Exception {
    ResourceInfo[] resources = context(pn(CONF)).findAllVisibleResources().getResources();
    Arrays.sort(resources, new ResourceInfoDisplayComparator());
    // Folders come first, then the desktop, then the rest, each group in display-name order.
    assertEquals("/Office/Finance /Office Sales:Desktop Sales:Ledger Sales:Notepad Sales:Report Engineering:Terminal", ids(resources));
  }

  @Test public void searchStatusPrecedence() {
    // Temporary failures outrank persistent ones, which outrank OK; a status does not outrank
    // itself.
    assertTrue(SearchStatus.PARTIAL_TEMP.isHigherPrecedenceThan(SearchStatus.PARTIAL_PERSISTENT));
    assertTrue(SearchStatus.PARTIAL_PERSISTENT.isHigherPrecedenceThan(SearchStatus.OK));
    assertFalse(SearchStatus.OK.isHigherPrecedenceThan(SearchStatus.OK));
  }

  @Test public void farmBindingRefusesMissingArguments() {
    // A null or empty farm name and a null token are each refused.
    Object[][] cases = {{null, ALICE}, {"", ALICE}, {"Sales", null}};
    for (int i = 0; i < cases.length; i++) {
      try {
        new FarmBinding((String) cases[i][0], (AccessToken) cases[i][1]);
        fail();
      } catch (IllegalArgumentException expected) {
      }
    }
  }

  /**
   * No access method, so each launch picks the preferred method if the app offers it, else the
   * app's default.
   */
  static final AppLaunchParams DEFAULT = new AppLaunchParams(null);

  @Test public void launchesAppsByMethod() throws Exception {
    UserContext context = context(pn(CONF));
    // Each display launch gets a server address back and leaves a session on Sales, which the
    // sessions assertion below counts.
    AppLaunchInfo first = (AppLaunchInfo) context.launchApp("Sales:Notepad", DEFAULT);
    AppLaunchInfo second = (AppLaunchInfo) context.launchApp("Sales:Ledger", new AppLaunchParams(AccessMethod.DISPLAY));
    assertEquals("sales1.example:1494 sales2.example:1494", first.getAddress() + " " + second.getAddress());
    // Sessions 1 and 2 come from the two launches; session 7 is still filtered out because its app
    // is not visible.
    assertEquals("Sales:1 Sales:2", ids(context.findReconnectableSessions(true).getSessions()));
    context.getAccessPrefs().setPreferredAccessMethod(AccessMethod.STREAM);
    // With STREAM preferred, Notepad streams, and its RAD file carries the app name and profile
    // location.
    StreamedAppLaunchInfo streamed = (StreamedAppLaunchInfo) context.launchApp("Sales:Notepad", DEFAULT);
    assertEquals("[Application]\r\nName=Notepad\r\nProfileLocation=\\\\profiles\\notepad.profile\r\n", context.convertToRADFile(streamed).toString());
    // Ledger does not offer streaming, so the same default params fall back to its default method.
    assertTrue(context.launchApp("Sales:Ledger", DEFAULT) instanceof AppLaunchInfo);
    try {
      // Not visible to the user, so nothing is launched.
      context.launchApp("Sales:Pricing", DEFAULT);
      fail();
    } catch (NoSuchResourceException expected) {
    }
    try {
      // An explicit method the app lacks is refused rather than replaced.
      context.launchApp("Sales:Ledger", new AppLaunchParams(AccessMethod.STREAM));
      fail();
    } catch (ResourceUseException expected) {
    }
  }

  @Test public void launchesDocumentsIntoICAFiles() throws Exception {
    UserContext context = context(pn(CONF));
    // A default entry that must come through ahead of the launch values in the produced file.
    ICAFile defaults = new ICAFile();
    defaults.setValue("WFClient", "Version", "2");
    // No app ID, so the document's launching app Notepad is used and the document name Report goes
    // into LongCommandLine.
    AppLaunchInfo launch = (AppLaunchInfo) context.launchDoc("Sales:Report", null, DEFAULT);
    assertEquals("[WFClient]\r\nVersion=2\r\n[ApplicationServers]\r\nNotepad=\r\n[Notepad]\r\nAddress=sales1.example:1494\r\n"
      + "InitialProgram=#Notepad\r\nLongCommandLine=Report\r\nClientName=alice-pc\r\nDesiredColor=8\r\nDesiredHRES=1024\r\n"
      + "DesiredVRES=768\r\nAudioBandwidthLimit=1\r\nEncryptionLevelSession=EncRC5-128\r\nSSLEnable=On\r\n",
      context.convertToICAFile(launch, defaults, null).toString());
    // An explicit app ID overrides the launching app, even one from another farm.
    launch = (AppLaunchInfo) context.launchDoc("Sales:Report", "Engineering:Terminal", DEFAULT);
    assertEquals("Engineering:Terminal Report", launch.getAppInfo().getId() + " " + launch.getDocumentName());
  }

  @Test public void convertsToRDPParamsOnlyForRDPApps() throws Exception {
    UserContext context = context(pn(CONF));
    // Terminal offers RDP, so its launch converts; the optional width and height come from its
    // display size.
    AppLaunchInfo launch = (AppLaunchInfo) context.launchApp("Engineering:Terminal", DEFAULT);
    assertEquals("full address:s:eng1.example:3389\r\nalternate shell:s:Terminal\r\ndesktopwidth:s:800\r\ndesktopheight:s:600\r\n",
      context.convertToRDPClientParams(launch, null).toString());
    try {
      // Notepad lacks the RDP client type, so conversion throws.
      context.convertToRDPClientParams((AppLaunchInfo) context.launchApp("Sales:Notepad", DEFAULT), null);
      fail();
    } catch (LaunchConversionException expected) {
    }
  }
}
