package com.pelvaro.wing.webpnimpl;

import com.pelvaro.wing.webpn.ApplicationInfo;
import com.pelvaro.wing.webpn.SessionInfo;

import java.util.Map;

/**
 * A session of the user at a farm; its ID is <code>farm:SessionId</code>.
 */
public class SessionInfoImpl extends ResourceInfoImpl implements SessionInfo {
  private ApplicationInfo app = null;

  /** app: the session's initial app, or <code>null</code> if it is not visible. */
  public SessionInfoImpl(String farm, Map attributes, ApplicationInfo app) {
    super(farm + ":" + attributes.get("SessionId"), farm, attributes);
    this.app = app;
  }

  public ApplicationInfo getInitialAppInfo() { return app; }
  public String getInternalAppName() { return getAttribute("App"); }
  public String getHostId() { return getAttribute("HostId"); }
  public String getHostIdType() { return getAttribute("HostIdType"); }
  public String getSessionId() { return getAttribute("SessionId"); }
}
