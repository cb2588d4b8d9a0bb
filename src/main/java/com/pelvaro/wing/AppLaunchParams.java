package com.pelvaro.wing;

import com.pelvaro.wing.webpn.AccessMethod;

/**
 * The parameters of a launch.
 */
public class AppLaunchParams {
  private AccessMethod accessMethod = null;

  public AppLaunchParams(AccessMethod accessMethod) { this.accessMethod = accessMethod; }
  /** @return The access method to use, or <code>null</code> for the preferred or default one. */
  public AccessMethod getAccessMethod() { return accessMethod; }
}
