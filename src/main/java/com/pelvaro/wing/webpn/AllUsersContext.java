package com.pelvaro.wing.webpn;

import com.pelvaro.wing.AccessTokenException;

/**
 * This is the master interface for resolving resource information and
 * finding all the resources visible on a device without starting sessions
 * or personalizing resources based on user-specific information such as
 * user credentials and user-configured shortcuts.
 */
public interface AllUsersContext {
  /**
   * Get the resource information for a particular application, document, folder,
   * or other resource. In addition to information used for displaying the name of
   * the resource, e.g. name, description and icon, this interface
   * allows the client to obtain more detailed information about the resource,
   * e.g. document URLs for documents.
   * This action requires a resource ID access token.
   *
   * @param  resourceId
   *         The resource ID to select a particular FolderInfo, ApplicationInfo,
   *         or DocumentInfo object corresponding to that resource.
   * @return A subinterface of ResourceInfo (depending upon the actual type of
   *         the resource), or <code>null</code> if no such resource exists
   *         in the list of available resources.
   * @throws AccessTokenException
   *         If the supplied resource ID access token is missing, null, expired, or malformed.
   */
  public ResourceInfo getResourceInfo(String resourceId) throws AccessTokenException;

  /**
   * Called to return all currently visible resources. This action requires an
   * "all resources" access token.
   *
   * @return An array of all visible ResourceInfo objects in the current list of published resources.
   * @throws AccessTokenException
   *         If the token is missing, null, expired, malformed, or sufficient rights were not
   *         obtained when it was created.
   */
  public ResourceInfo[] getInfoForAllVisibleResources() throws AccessTokenException;
}
