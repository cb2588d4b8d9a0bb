package com.pelvaro.wing;

import com.pelvaro.wing.webpn.ApplicationInfo;

/**
 * The result of a launch on a server: the address to connect to.
 */
public class AppLaunchInfo extends CommonAppLaunchInfo {
  private String address = null;
  private String documentName = null;

  public AppLaunchInfo(ApplicationInfo app, String address, String documentName) {
    super(app);
    this.address = address;
    this.documentName = documentName;
  }

  public String getAddress() { return address; }
  /** @return The internal name of the launched document, or <code>null</code>. */
  public String getDocumentName() { return documentName; }
}
