package com.pelvaro.wing.webpn;

/**
 * This interface represents a session opened by a user on a server.
 */
public interface SessionInfo extends ResourceInfo {
  /**
   * This method returns the ApplicationInfo object associated with
   * the application initially launched in this session.
   *
   * @return The application info object associated with the session.
   */
  public ApplicationInfo getInitialAppInfo();

  /**
   * Get the internal application name in use by this session.
   * @return The internal application name.
   */
  public String getInternalAppName();

  /**
   * Get the host (client) ID associated with this session.
   * @return The host ID.
   */
  public String getHostId();

  /**
   * Get the type of ID of the client connected to this session.
   * @return The client ID type.
   */
  public String getHostIdType();

  /**
   * Get the session ID for this session on the server.
   * @return The session ID associated with the session.
   */
  public String getSessionId();

  /**
   * Return the server type associated with this session.
   *
   * @return The server type associated with the session.
   */
  public String getServerType();
}
