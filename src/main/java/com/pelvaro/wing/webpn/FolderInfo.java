package com.pelvaro.wing.webpn;

/**
 * This interface represents folder resources of PNs. Folders
 * contain child resources but are not themselves launchable.
 * Instead, collections of applications or documents are organized in folders.
 */
public interface FolderInfo extends ResourceInfo {
  /**
   * Returns a flag indicating whether this folder contains a desktop anywhere in it.
   * @return A flag indicating whether the folder contains desktops.
   */
  public boolean getFolderHasDesktop();
}
