package com.pelvaro.wing;

import com.pelvaro.wing.webpn.AccessMethod;

/**
 * The access preferences of a user.
 */
public class AccessPrefs {
  private AccessMethod preferredAccessMethod = null;

  /** @return The preferred access method, or <code>null</code> for none. */
  public AccessMethod getPreferredAccessMethod() { return preferredAccessMethod; }
  public void setPreferredAccessMethod(AccessMethod method) { preferredAccessMethod = method; }
}
