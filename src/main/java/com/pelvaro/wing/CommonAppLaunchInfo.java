package com.pelvaro.wing;

import com.pelvaro.wing.webpn.ApplicationInfo;

/**
 * The result of a launch of an application.
 */
public abstract class CommonAppLaunchInfo {
  private ApplicationInfo app = null;

  public CommonAppLaunchInfo(ApplicationInfo app) { this.app = app; }
  public ApplicationInfo getAppInfo() { return app; }
}
