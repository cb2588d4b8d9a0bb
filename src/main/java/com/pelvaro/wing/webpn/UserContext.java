package com.pelvaro.wing.webpn;

import com.pelvaro.wing.AccessPrefs;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.AppLaunchInfo;
import com.pelvaro.wing.AppLaunchParams;
import com.pelvaro.wing.ClientParams;
import com.pelvaro.wing.CommonAppLaunchInfo;
import com.pelvaro.wing.DeviceInfo;
import com.pelvaro.wing.ICAFile;
import com.pelvaro.wing.LaunchConversionException;
import com.pelvaro.wing.NoSuchResourceException;
import com.pelvaro.wing.RADFile;
import com.pelvaro.wing.ResourceUnavailableException;
import com.pelvaro.wing.ResourceUseException;
import com.pelvaro.wing.StreamedAppLaunchInfo;
import com.pelvaro.wing.UserEnvironmentAdaptor;
import com.pelvaro.wing.types.AccessConditions;
import com.pelvaro.wing.types.FolderResourceTypeFlags;

import java.util.Set;

/**
 * This interface represents the way for a client to communicate with the PN
 * on behalf of a particular user. It is used to find the resources available
 * to the user, to launch applications and documents, and to manage the
 * user's sessions.
 */
public interface UserContext {
  /**
   * Return the WebPN object that produced this object.
   * @return The originating WebPN object.
   */
  public WebPN getWebPN();

  /**
   * Return the adaptor associated with this User Context.
   * @return The associated UserEnvironmentAdaptor object.
   */
  public UserEnvironmentAdaptor getEnvironmentAdaptor();

  /**
   * Return the access preferences of this context.
   *
   * @return The access preferences currently active for this UserContext.
   */
  public AccessPrefs getAccessPrefs();

  /**
   * Gets the active farms.
   *
   * @return The active farms
   */
  public Set getActiveFarms();

  /**
   * For a particular MPS farm that is active, find the associated farm binding.
   *
   * @param farm
   *        The farm name to search by
   * @return The binding for the farm.
   */
  public FarmBinding getActiveFarm(String farm);

  /**
   * Return the information known about the client device.
   *
   * @return The current known information on the client device
   */
  public DeviceInfo getClientDevice();

  /**
   * Return the access conditions associated with this context.
   *
   * @return The currently operational access conditions.
   */
  public AccessConditions getAccessConditions();

  /**
   * Set a new set of conditions in place of the current ones. To find the current ones,
   * the getAccessConditions method can be used.
   *
   * @param accessConditions
   *        The new conditions to use
   */
  public void setAccessConditions(AccessConditions accessConditions);

  /**
   * Closes down this context. This should always be called when the UserContext
   * is no longer needed.
   */
  public void close();

  /**
   * This method is used to search for the actual contents of a specific
   * folder, e.g. the contents of a folder displayed in response to
   * user clicking on a folder. This action requires a resource ID access token.
   *
   * @param  resourceId
   *         The ID of the folder resource whose contents to find.
   * @param flags
   *        The <code>FolderResourceTypeFlags</code> that denotes which
   *        types of resources underneath this folder to find.
   * @return The FolderContentInfo object generated from the search.
   * @throws AccessTokenException
   *         If the resource ID access token is missing, null, expired, or malformed,
   *         or the resource ID corresponds to the wrong resource.
   * @throws ResourceUnavailableException
   *         The resource is temporarily unavailable.
   */
  public FolderContentInfo findFolderContent(String resourceId, FolderResourceTypeFlags flags) throws AccessTokenException, ResourceUnavailableException;

  /**
   * This method is used to search for the actual contents of a specific
   * folder, e.g. the contents of a folder displayed in response to
   * user clicking on a folder. This action requires a resource ID access token.
   *
   * @param  resourceId
   *         The ID of the folder resource whose contents to find.
   * @return The FolderContentInfo object generated from the search.
   * @throws AccessTokenException
   *         If the resource ID access token is missing, null, expired, or malformed.
   * @throws ResourceUnavailableException
   *         The resource is temporarily unavailable.
   */
  public FolderContentInfo findFolderContent(String resourceId) throws AccessTokenException, ResourceUnavailableException;

  /**
   * Return the set of all document players available to a given document extension.
   *
   * @param  extension
   *         The extension whose document players are being searched for.
   * @return The set of document players available (possibly empty).
   * @throws AccessTokenException
   *         If the extension access token is missing, null, expired, or malformed.
   * @throws ResourceUnavailableException
   *         The resource is temporarily unavailable.
   */
  public ApplicationInfoSet findDocumentPlayersByExt(String extension) throws AccessTokenException, ResourceUnavailableException;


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
   * @throws ResourceUnavailableException
   *         The resource is temporarily unavailable.
   */
  public ResourceInfo findResourceInfo(String resourceId) throws AccessTokenException, ResourceUnavailableException;

  /**
   * Called to return all currently visible resources. This action requires
   * an "all visible resources" access token.
   *
   * @return The ResourceInfoSet of all currently visible resources.
   * @throws AccessTokenException
   *         If the token is missing, null, expired, malformed, or sufficient rights were not
   *         obtained when it was created.
   * @throws ResourceUnavailableException
   *         The resource is temporarily unavailable.
   */
  public ResourceInfoSet findAllVisibleResources() throws AccessTokenException, ResourceUnavailableException;

  /**
   * Launches a particular application with a particular set of launch parameters.
   * If an error occurs with any part of the launch process, an exception will be thrown.
   *
   * @param  appId
   *         The ID of the application to launch.
   * @param  launchParams
   *         An object containing all launch-specific parameters.
   * @return The launch information for the application.
   * @throws  ResourceUseException
   *         If a launch issue was encountered while launching the application.
   * @throws  AccessTokenException
   *         If the access token is missing/invalid.
   * @throws  NoSuchResourceException
   *         If the resource is not found.
   */
  public CommonAppLaunchInfo launchApp(String appId, AppLaunchParams launchParams) throws AccessTokenException, NoSuchResourceException, ResourceUseException;

  /**
   * Launches a document with a particular set of launch parameters.
   * If an error occurs with any part of the launch process, an exception will be thrown.
   *
   * @param  docId
   *         The document ID to launch.
   * @param  appId
   *         The application with which to open the document.
   * @param  launchParams
   *         An object containing all launch-specific parameters.
   * @return The launch information for the document.
   * @throws  ResourceUseException
   *         If a launch issue was encountered while launching the document.
   * @throws  AccessTokenException
   *         If the access token is missing/invalid.
   * @throws  NoSuchResourceException
   *         If the resource is not found.
   */
  public CommonAppLaunchInfo launchDoc(String docId, String appId, AppLaunchParams launchParams) throws AccessTokenException, NoSuchResourceException, ResourceUseException;

  /**
   * Convert the result returned by a launch operation
   * to an ICAFile connection configuration.
   *
   * @param  launchInfo
   *         The launch information obtained from a launch method.
   * @param  icaFile
   *         A default ICAFile to use to populate default settings.
   * @param targetFile
   *        An ICAFile to use when generating the file.
   * @return The resulting ICAFile object.
   */
  public ICAFile convertToICAFile(AppLaunchInfo launchInfo, ICAFile icaFile, ICAFile targetFile);

  /**
   * Convert the result returned by a launch operation
   * to a streamed (RADFile) connection configuration.
   *
   * @param launchInfo
   *        The streamed launch information.
   * @return The RADFile object encapsulating the relevant streaming
   *         launch parameters.
   */
  public RADFile convertToRADFile(StreamedAppLaunchInfo launchInfo);

  /**
   * Convert the result returned by a launch operation to
   * parameters for an RDP client.
   *
   * @param launchInfo
   *        The launch information obtained from a launch method.
   * @param params
   *        The ClientParams object to use.
   * @return The resulting ClientParams object.
   * @throws LaunchConversionException
   *         If the launch information could not be converted.
   */
  public ClientParams convertToRDPClientParams(AppLaunchInfo launchInfo, ClientParams params) throws LaunchConversionException;

  /**
   * Disconnects the client's sessions.
   *
   * @return The search status results
   * @throws  AccessTokenException
   *         If the access token is missing/invalid.
   * @throws ResourceUnavailableException
   *         The resource is temporarily unavailable.
   * @throws ResourceUseException
   *         If a session disconnect failed.
   */
  public SearchStatus disconnectClientSessions() throws AccessTokenException, ResourceUnavailableException, ResourceUseException;

  /**
   * Logs off the client's sessions.
   *
   * @return The search status results
   * @throws  AccessTokenException
   *         If the access token is missing/invalid.
   * @throws ResourceUnavailableException
   *         The resource is temporarily unavailable.
   * @throws ResourceUseException
   *         If a session logoff failed.
   */
  public SearchStatus logOffClientSessions() throws AccessTokenException, ResourceUnavailableException, ResourceUseException;

  /**
   * Find all reconnectable sessions for the current UserContext.
   *
   * @param filterDeadSessions
   *        Whether to filter out sessions that are no longer usable.
   * @return The set of reconnectable sessions.
   * @throws  AccessTokenException
   *         If the access token is missing/invalid.
   * @throws ResourceUnavailableException
   *         The resource is temporarily unavailable.
   */
  public SessionInfoSet findReconnectableSessions(boolean filterDeadSessions) throws AccessTokenException, ResourceUnavailableException;

  /**
   * Returns whether any desktops are available to the user.
   *
   * @return A flag indicating whether desktops are available.
   * @throws  AccessTokenException
   *         If the access token is missing/invalid.
   * @throws ResourceUnavailableException
   *         The resource is temporarily unavailable.
   */
  public boolean desktopsAvailable() throws AccessTokenException, ResourceUnavailableException;

  /**
   * Returns whether any applications are available to the user.
   *
   * @return A flag indicating whether applications are available.
   * @throws  AccessTokenException
   *         If the access token is missing/invalid.
   * @throws ResourceUnavailableException
   *         The resource is temporarily unavailable.
   */
  public boolean appsAvailable() throws AccessTokenException, ResourceUnavailableException;
}
