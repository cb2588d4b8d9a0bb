/*
 * Serves one user's view of the farms. The constructor either binds the user's token to farm names
 * or restores the bindings that close() stored, and every search goes through ask(), which queries
 * each bound farm's source in binding order and folds farm failures into one SearchStatus.
 * visible() turns the raw attribute maps into documents and applications, keeps those that
 * allowed() passes under the access conditions and global filters, and adds the folders on their
 * display paths; the find, folder, player and session methods then work over that list. Launches
 * first resolve an ID to a visible resource, then launch through the farm it came from, and the
 * convert methods turn a launch result into client files or parameters.
 */
package com.pelvaro.wing.webpnimpl;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessPrefs;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.AppLaunchInfo;
import com.pelvaro.wing.AppLaunchParams;
import com.pelvaro.wing.ClientParams;
import com.pelvaro.wing.CommonAppLaunchInfo;
import com.pelvaro.wing.DeviceInfo;
import com.pelvaro.wing.ICAFile;
import com.pelvaro.wing.LaunchConversionException;
import com.pelvaro.wing.MPSSource;
import com.pelvaro.wing.NoSuchResourceException;
import com.pelvaro.wing.RADFile;
import com.pelvaro.wing.ResourceUnavailableException;
import com.pelvaro.wing.ResourceUseException;
import com.pelvaro.wing.StreamedAppLaunchInfo;
import com.pelvaro.wing.UserEnvironmentAdaptor;
import com.pelvaro.wing.types.AccessConditions;
import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.FileType;
import com.pelvaro.wing.types.FolderResourceTypeFlags;
import com.pelvaro.wing.webpn.AccessMethod;
import com.pelvaro.wing.webpn.AllUsersContext;
import com.pelvaro.wing.webpn.ApplicationInfo;
import com.pelvaro.wing.webpn.ApplicationInfoSet;
import com.pelvaro.wing.webpn.DocumentInfo;
import com.pelvaro.wing.webpn.FarmBinding;
import com.pelvaro.wing.webpn.Filter;
import com.pelvaro.wing.webpn.FolderContentInfo;
import com.pelvaro.wing.webpn.FolderInfo;
import com.pelvaro.wing.webpn.MPSFarm;
import com.pelvaro.wing.webpn.ResourceInfo;
import com.pelvaro.wing.webpn.ResourceInfoSet;
import com.pelvaro.wing.webpn.SearchStatus;
import com.pelvaro.wing.webpn.SessionInfo;
import com.pelvaro.wing.webpn.SessionInfoSet;
import com.pelvaro.wing.webpn.UserContext;
import com.pelvaro.wing.webpn.WebPN;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The PN as one user sees it, through the farms that the user's token is bound to.
 */
public class UserContextImpl implements UserContext, AllUsersContext {
  /**
   * The PN whose engine supplies each farm's source and whose global filters allowed() applies.
   */
  private WebPNImpl webPN = null;
  private UserEnvironmentAdaptor adaptor = null;
  /**
   * Only the constructor assigns it; when it is empty, every farm request in ask() throws
   * AccessTokenException.
   */
  private Map bindings = new LinkedHashMap(); // farm name -> FarmBinding, in farm order
  /**
   * Starts with no preferred access method, so launch() falls back to each app's default until one
   * is set.
   */
  private AccessPrefs prefs = new AccessPrefs();
  /**
   * Null until set; while null, allowed() refuses any resource that names access conditions.
   */
  private AccessConditions conditions = null;

  /**
   * With recover, takes back what close() stored in the adaptor; otherwise, or with nothing
   * stored, binds the adaptor's token to each farm in scope.
   */
  public UserContextImpl(WebPNImpl webPN, UserEnvironmentAdaptor adaptor, boolean recover) {
    this.webPN = webPN;
    this.adaptor = adaptor;
    // The stored array is read by position in the order close() writes it: bindings, prefs,
    // conditions.
    Object[] stored = recover ? (Object[]) adaptor.getPersistentObject(STATE_KEY) : null;
    // A recovered state ignores the adaptor's current token; the restored bindings keep the token
    // they were made with.
    if (stored != null) {
      bindings = (Map) stored[0];
      prefs = (AccessPrefs) stored[1];
      conditions = (AccessConditions) stored[2];
    } else if (adaptor.getAccessToken() != null) {
      // The scope is read once here, so switching the PN's multi-farm mode later only affects
      // contexts created afterwards; with PRIMARY_FARM only the first farm is bound.
      MPSFarm[] scope = webPN.getFarmsInScope();
      for (int i = 0; i < scope.length; i++) {
        bindings.put(scope[i].getName(), new FarmBinding(scope[i].getName(), adaptor.getAccessToken()));
      }
    }
  }

  public WebPN getWebPN() { return webPN; }
  public UserEnvironmentAdaptor getEnvironmentAdaptor() { return adaptor; }
  public AccessPrefs getAccessPrefs() { return prefs; }
  /**
   * Read-only view of the bound farm names, in the order they were bound.
   */
  public Set getActiveFarms() { return Collections.unmodifiableSet(bindings.keySet()); }
  /**
   * Null for a farm that is not bound.
   */
  public FarmBinding getActiveFarm(String farm) { return (FarmBinding) bindings.get(farm); }
  public DeviceInfo getClientDevice() { return adaptor.getClientDevice(); }
  public AccessConditions getAccessConditions() { return conditions; }
  public void setAccessConditions(AccessConditions accessConditions) { conditions = accessConditions; }

  /** Stores the bindings, prefs and conditions in the adaptor for recoverUserContext. */
  public void close() { adaptor.setPersistentObject(STATE_KEY, new Object[] {bindings, prefs, conditions}); }

  /**
   * Each call queries every bound farm again; nothing is cached between searches.
   */
  public ResourceInfoSet findAllVisibleResources() throws AccessTokenException, ResourceUnavailableException {
    return visible();
  }

  /**
   * Returns null, not an exception, when no visible resource has the ID.
   */
  public ResourceInfo findResourceInfo(String resourceId) throws AccessTokenException, ResourceUnavailableException {
    return find(visible(), resourceId);
  }

  public FolderContentInfo findFolderContent(String resourceId) throws AccessTokenException, ResourceUnavailableException {
    return findFolderContent(resourceId, FolderResourceTypeFlags.ALL);
  }

  /**
   * The root "/" gets a synthetic folder over all resources; any other ID must name a visible
   * folder, e.g. "/Office", whose direct children are the resources whose display path equals the
   * ID without its leading slash, here "Office".
   */
  public FolderContentInfo findFolderContent(String resourceId, FolderResourceTypeFlags flags) throws AccessTokenException, ResourceUnavailableException {
    SearchResult all = visible();
    ResourceInfo[] resources = all.getResources();
    ResourceInfo self = "/".equals(resourceId) ? new FolderInfoImpl("", Arrays.asList(resources)) : find(all, resourceId);
    // A null, unknown or non-folder ID ends here with AccessTokenException, before substring(1)
    // could run on an empty string.
    if (!(self instanceof FolderInfo)) throw new AccessTokenException("No visible folder " + resourceId);
    List leaves = new ArrayList();
    List subFolders = new ArrayList();
    for (int i = 0; i < resources.length; i++) {
      if (!resources[i].getDisplayPath().equals(resourceId.substring(1))) continue;
      if (resources[i] instanceof FolderInfo) {
        // Folders count only with the FOLDERS flag; otherwise documents need DOCUMENTS and
        // everything else needs APPLICATIONS, so DOCUMENTS or FOLDERS on /Office keeps
        // Sales:Report and /Office/Finance but drops Sales:Notepad.
        if (flags.includes(FolderResourceTypeFlags.FOLDERS)) subFolders.add(resources[i]);
      } else if (flags.includes(resources[i] instanceof DocumentInfo ? FolderResourceTypeFlags.DOCUMENTS : FolderResourceTypeFlags.APPLICATIONS)) {
        leaves.add(resources[i]);
      }
    }
    // The status is that of the whole search, so a partial farm failure shows through the folder
    // content too.
    return new FolderContentInfoImpl(all.getStatus(), (FolderInfo) self, leaves, subFolders);
  }

  /**
   * Matches the extension against each visible app's file types ignoring case, so "TXT" finds an
   * app registered for "txt"; the break adds an app only once even if several of its types match.
   */
  public ApplicationInfoSet findDocumentPlayersByExt(String extension) throws AccessTokenException, ResourceUnavailableException {
    SearchResult all = visible();
    ResourceInfo[] resources = all.getResources();
    List players = new ArrayList();
    for (int i = 0; i < resources.length; i++) {
      FileType[] types = resources[i] instanceof ApplicationInfo ? ((ApplicationInfo) resources[i]).getFileTypes() : new FileType[0];
      for (int j = 0; j < types.length; j++) {
        if (types[j].getExtension().equalsIgnoreCase(extension)) {
          players.add(resources[i]);
          break;
        }
      }
    }
    return new SearchResult(all.getStatus(), players);
  }

  /**
   * Both run a full visible() search and stop at the first app whose desktop flag matches.
   */
  public boolean desktopsAvailable() throws AccessTokenException, ResourceUnavailableException { return hasApps(true); }
  public boolean appsAvailable() throws AccessTokenException, ResourceUnavailableException { return hasApps(false); }

  /** As findResourceInfo, where an unavailable farm holds nothing. */
  public ResourceInfo getResourceInfo(String resourceId) throws AccessTokenException {
    // ask() throws ResourceUnavailableException only when no farm answered and the last farm to
    // fail was unavailable, so null comes back then or when the ID is not visible; a token failure
    // still propagates.
    try {
      return findResourceInfo(resourceId);
    } catch (ResourceUnavailableException rue) {
      return null;
    }
  }

  /** As findAllVisibleResources, where an unavailable farm holds nothing. */
  public ResourceInfo[] getInfoForAllVisibleResources() throws AccessTokenException {
    // A partial failure already leaves out the failed farm's items; the empty array covers only
    // the case where every farm failed and the last one was unavailable.
    try {
      return findAllVisibleResources().getResources();
    } catch (ResourceUnavailableException rue) {
      return new ResourceInfo[0];
    }
  }

  /**
   * resolve() turns an unknown or non-application ID into NoSuchResourceException before anything
   * is launched.
   */
  public CommonAppLaunchInfo launchApp(String appId, AppLaunchParams launchParams) throws AccessTokenException, NoSuchResourceException, ResourceUseException {
    return launch((ApplicationInfo) resolve(appId, ApplicationInfo.class), launchParams, null);
  }

  /** Uses the document's launching app when appId is <code>null</code>. */
  public CommonAppLaunchInfo launchDoc(String docId, String appId, AppLaunchParams launchParams) throws AccessTokenException, NoSuchResourceException, ResourceUseException {
    DocumentInfo doc = (DocumentInfo) resolve(docId, DocumentInfo.class);
    // The default app ID joins the document's farm with its LaunchingApp attribute, so it always
    // names an app on the document's own farm; an explicit appId may name an app on another farm.
    String app = appId != null ? appId : doc.getNameOfSource() + ":" + doc.getAttribute("LaunchingApp");
    // The document's internal name travels into the launch info as the document name, e.g. Report
    // for Sales:Report.
    return launch((ApplicationInfo) resolve(app, ApplicationInfo.class), launchParams, doc.getInternalDocName());
  }

  /**
   * Fills targetFile, or a new ICAFile when it is null, first with icaFile's entries and then with
   * this launch's values, so any key the launch sets overrides the same key from icaFile. The
   * values go in a section named after the app's display name, which is also listed under
   * ApplicationServers; for Notepad that gives [Notepad] with InitialProgram=#Notepad.
   */
  public ICAFile convertToICAFile(AppLaunchInfo launchInfo, ICAFile icaFile, ICAFile targetFile) {
    ICAFile file = targetFile == null ? new ICAFile() : targetFile;
    if (icaFile != null) file.putAll(icaFile);
    ApplicationInfo app = launchInfo.getAppInfo();
    String section = app.getDisplayName();
    file.setValue("ApplicationServers", section, "");
    file.setValue(section, "Address", launchInfo.getAddress());
    file.setValue(section, "InitialProgram", "#" + app.getInternalAppName());
    file.setValue(section, "LongCommandLine", launchInfo.getDocumentName());
    file.setValue(section, "ClientName", getClientDevice().getClientName());
    file.setValue(section, "DesiredColor", app.getAttribute("ColorDepth"));
    AppDisplaySize size = app.getDisplaySize();
    // The resolution keys are written only when the app has a display size.
    if (size != null) {
      file.setValue(section, "DesiredHRES", "" + size.getWidth());
      file.setValue(section, "DesiredVRES", "" + size.getHeight());
    }
    file.setValue(section, "AudioBandwidthLimit", app.getAttribute("AudioQuality"));
    file.setValue(section, "EncryptionLevelSession", app.getAttribute("Encryption"));
    file.setValue(section, "SSLEnable", app.getSSLEnabled() ? "On" : "Off");
    return file;
  }

  /**
   * Uses the profile location that launch() recorded when it chose streaming.
   */
  public RADFile convertToRADFile(StreamedAppLaunchInfo launchInfo) {
    return new RADFile(launchInfo.getAppInfo().getInternalAppName(), launchInfo.getProfileLocation());
  }

  /**
   * Refuses apps whose client types lack RDP; otherwise writes into params, or into a new
   * ClientParams when it is null, the launch address as full address and the internal app name as
   * alternate shell, plus the desktop size if the app has one.
   */
  public ClientParams convertToRDPClientParams(AppLaunchInfo launchInfo, ClientParams params) throws LaunchConversionException {
    ApplicationInfo app = launchInfo.getAppInfo();
    if (!Arrays.asList(app.getClientTypes()).contains(ClientType.RDP)) {
      throw new LaunchConversionException(app.getId() + " has no RDP client type");
    }
    ClientParams result = params == null ? new ClientParams() : params;
    result.setValue("full address", launchInfo.getAddress());
    result.setValue("alternate shell", app.getInternalAppName());
    AppDisplaySize size = app.getDisplaySize();
    if (size != null) {
      result.setValue("desktopwidth", "" + size.getWidth());
      result.setValue("desktopheight", "" + size.getHeight());
    }
    return result;
  }

  /**
   * Passing null as the list works only for the end-session requests, which never add to it.
   */
  public SearchStatus disconnectClientSessions() throws AccessTokenException, ResourceUnavailableException, ResourceUseException {
    return ask(DISCONNECT, null);
  }

  /**
   * Same as disconnecting, except that endSessions is told to log the sessions off.
   */
  public SearchStatus logOffClientSessions() throws AccessTokenException, ResourceUnavailableException, ResourceUseException {
    return ask(LOG_OFF, null);
  }

  /** With filterDeadSessions, leaves out the sessions whose app is not visible. */
  public SessionInfoSet findReconnectableSessions(boolean filterDeadSessions) throws AccessTokenException, ResourceUnavailableException {
    // Makes two farm round trips: ask() for the sessions, then visible() to match each session's
    // App attribute, prefixed by its farm, against a visible app ID.
    List found = new ArrayList();
    SearchStatus status = ask(SESSIONS, found);
    // The returned status comes from the session query alone; a failure in this second search
    // throws even though sessions were found.
    SearchResult all = visible();
    List sessions = new ArrayList();
    for (Iterator it = found.iterator(); it.hasNext();) {
      Object[] item = (Object[]) it.next();
      ResourceInfo app = find(all, item[0] + ":" + ((Map) item[1]).get("App"));
      // A match that is not an application, or no match at all, leaves the initial app null.
      SessionInfo session = new SessionInfoImpl((String) item[0], (Map) item[1], app instanceof ApplicationInfo ? (ApplicationInfo) app : null);
      // Dead-session filtering drops only unmatched sessions; every kept session must also pass
      // allowed(), like any other resource.
      if ((!filterDeadSessions || app != null) && allowed(session)) sessions.add(session);
    }
    return new SearchResult(status, sessions);
  }

  /*** Private Members ***/

  private static final String STATE_KEY = UserContextImpl.class.getName();
  /**
   * Request codes for ask(): ITEMS and SESSIONS collect attribute maps, while DISCONNECT and
   * LOG_OFF only end this client's sessions.
   */
  private static final int ITEMS = 0;
  private static final int SESSIONS = 1;
  private static final int DISCONNECT = 2;
  private static final int LOG_OFF = 3;

  /**
   * Asks each bound farm for items or sessions (into found as {farm, attributes}) or to end this
   * client's sessions; a farm that fails makes the status partial, all failing throw.
   */
  private SearchStatus ask(int request, List found) throws AccessTokenException, ResourceUnavailableException {
    // No binding means no token was available when the context was made.
    if (bindings.isEmpty()) throw new AccessTokenException("No access token is bound to a farm");
    SearchStatus status = SearchStatus.OK;
    Exception failure = null;
    boolean answered = false;
    for (Iterator it = bindings.values().iterator(); it.hasNext();) {
      FarmBinding binding = (FarmBinding) it.next();
      // Each farm is reached with the token bound to it, not with the adaptor's current one.
      MPSSource source = webPN.getEngine().getSource(binding.getFarmName());
      AccessToken token = binding.getAccessToken();
      // Starts as the unavailable-farm status; only the token catch raises it to
      // PARTIAL_PERSISTENT.
      SearchStatus farmStatus = SearchStatus.PARTIAL_TEMP;
      try {
        // The end-session requests leave maps empty, so found is never touched for them.
        Map[] maps = new Map[0];
        if (request == ITEMS) maps = source.getPublishedItems(token);
        else if (request == SESSIONS) maps = source.getSessions(token);
        else source.endSessions(token, getClientDevice().getClientName(), request == LOG_OFF);
        // Each map is tagged with its farm name, the form that visible() and
        // findReconnectableSessions() unpack.
        for (int i = 0; i < maps.length; i++) found.add(new Object[] {binding.getFarmName(), maps[i]});
        answered = true;
        // A farm that answered skips the status update, so when every farm answers the status
        // stays OK.
        continue;
      } catch (AccessTokenException ate) {
        failure = ate;
        farmStatus = SearchStatus.PARTIAL_PERSISTENT;
      } catch (ResourceUnavailableException rue) {
        failure = rue;
      }
      // Precedence runs PARTIAL_TEMP over PARTIAL_PERSISTENT over OK, so one unavailable farm
      // outranks a token failure elsewhere; e.g. Sales refusing the token while Engineering
      // answers gives PARTIAL_PERSISTENT.
      if (farmStatus.isHigherPrecedenceThan(status)) status = farmStatus;
    }
    // When no farm answered, the exception thrown is that of the last farm to fail, whatever the
    // earlier ones threw.
    if (!answered && failure instanceof AccessTokenException) throw (AccessTokenException) failure;
    if (!answered) throw (ResourceUnavailableException) failure;
    return status;
  }

  /** @return The visible items of the bound farms and the visible folders on their paths. */
  private SearchResult visible() throws AccessTokenException, ResourceUnavailableException {
    List found = new ArrayList();
    SearchStatus status = ask(ITEMS, found);
    // Keyed by resource ID in the order found; a repeated ID keeps its first position but takes
    // the later object.
    Map visible = new LinkedHashMap();
    for (Iterator it = found.iterator(); it.hasNext();) {
      Object[] item = (Object[]) it.next();
      // Documents get this map while it is still being filled, so by the end it holds every
      // allowed item and folder.
      Map attributes = (Map) item[1];
      ResourceInfo info = "Document".equals(attributes.get("Type"))
        ? new DocumentInfoImpl((String) item[0], attributes, visible)
        : new ApplicationInfoImpl((String) item[0], attributes);
      // Refused items never enter the map and so never give rise to folders.
      if (allowed(info)) visible.put(info.getId(), info);
    }
    // Only items, not folders, are walked for paths; folders are added to the map after this copy.
    List items = new ArrayList(visible.values());
    for (Iterator it = items.iterator(); it.hasNext();) {
      String path = ((ResourceInfo) it.next()).getDisplayPath();
      // Walks a display path up to the root: Office/Finance checks /Office/Finance, then Office;
      // at the top lastIndexOf gives -1, Math.max turns it into 0, and the empty path ends the
      // loop.
      for (; path.length() > 0; path = path.substring(0, Math.max(path.lastIndexOf('/'), 0))) {
        // continue still runs the loop's update, so the ancestors of an existing folder are still
        // checked.
        if (visible.containsKey("/" + path)) continue;
        // Each folder is given all the visible items; a refused folder is rebuilt and checked
        // again for each later item on the same path.
        FolderInfo folder = new FolderInfoImpl(path, items);
        if (allowed(folder)) visible.put(folder.getId(), folder);
      }
    }
    // Folders come after all items, deepest first, e.g. /Office/Finance before /Office.
    return new SearchResult(status, new ArrayList(visible.values()));
  }

  /** @return Whether the context's conditions meet the resource's and every global filter passes it. */
  private boolean allowed(ResourceInfo info) {
    // An item naming no conditions passes this stage; one naming several needs the context to hold
    // just one of them, and with null conditions it fails.
    String[] needed = info.getAttributeValues("AccessConditions");
    boolean allowed = needed.length == 0;
    for (int i = 0; i < needed.length && conditions != null; i++) allowed |= conditions.contains(needed[i]);
    // Filters run in the PN's order and stop at the first refusal; they also get this context.
    for (Iterator it = webPN.getGlobalFilters().iterator(); allowed && it.hasNext();) {
      allowed = ((Filter) it.next()).doFilter(info, this);
    }
    return allowed;
  }

  /**
   * Linear scan by exact ID; null when absent.
   */
  private static ResourceInfo find(SearchResult all, String resourceId) {
    ResourceInfo[] resources = all.getResources();
    for (int i = 0; i < resources.length; i++) {
      if (resources[i].getId().equals(resourceId)) return resources[i];
    }
    return null;
  }

  private boolean hasApps(boolean desktops) throws AccessTokenException, ResourceUnavailableException {
    ResourceInfo[] resources = visible().getResources();
    for (int i = 0; i < resources.length; i++) {
      if (resources[i] instanceof ApplicationInfo && ((ApplicationInfo) resources[i]).getAppIsDesktop() == desktops) return true;
    }
    return false;
  }

  /** @return The visible resource of the kind; a farm failure gives ResourceUseException. */
  private ResourceInfo resolve(String resourceId, Class kind) throws AccessTokenException, NoSuchResourceException, ResourceUseException {
    ResourceInfo info = null;
    try {
      info = findResourceInfo(resourceId);
    } catch (ResourceUnavailableException rue) {
      // A farm outage becomes ResourceUseException carrying only the message.
      throw new ResourceUseException(rue.getMessage());
    }
    // isInstance is false for null, so a missing ID and one of the wrong kind both give
    // NoSuchResourceException.
    if (!kind.isInstance(info)) throw new NoSuchResourceException("No such resource: " + resourceId);
    return info;
  }

  /** Launches by the params' method, else the preferred one if offered, else the app's default. */
  private CommonAppLaunchInfo launch(ApplicationInfo app, AppLaunchParams params, String docName) throws AccessTokenException, ResourceUseException {
    AccessMethod method = params == null ? null : params.getAccessMethod();
    AccessMethod preferred = prefs.getPreferredAccessMethod();
    // An explicit method wins, then the preferred method if this app offers it, then the app's
    // default; e.g. with STREAM preferred, Notepad streams while Ledger, which lacks streaming,
    // gets its default.
    if (method == null) method = app.isAccessMethodAvailable(preferred) ? preferred : app.getDefaultAccessMethod();
    // An explicit method the app lacks is refused here, e.g. STREAM for Ledger.
    if (!app.isAccessMethodAvailable(method)) throw new ResourceUseException(method + " is no access method of " + app.getId());
    // Streaming contacts no farm; it only hands over the ProfileLocation attribute.
    if (method == AccessMethod.STREAM) return new StreamedAppLaunchInfo(app, app.getAttribute("ProfileLocation"));
    try {
      // The farm is looked up by the app's source name, which is bound because visible() only
      // yields items from bound farms; the address comes back in the result map's Address entry.
      Map result = webPN.getEngine().getSource(app.getNameOfSource())
        .launch(getActiveFarm(app.getNameOfSource()).getAccessToken(), app.getInternalAppName(), getClientDevice().getClientName());
      return new AppLaunchInfo(app, (String) result.get("Address"), docName);
    } catch (ResourceUnavailableException rue) {
      throw new ResourceUseException(rue.getMessage());
    }
  }
}
