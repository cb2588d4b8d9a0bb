package com.pelvaro.wing.webpn;

/**
 * An interface representing a set of SessionInfo objects with
 * additional "completeness" information (see the getStatus method).
 * @see SessionInfo
 */
public interface SessionInfoSet {
  /**
   * Return the completeness information associated with the returned value.
   * @return The "completeness" status information
  */
  public SearchStatus getStatus();

  /**
   * Get the array of SessionInfo objects represented by this interface.
   * Note that the array may be empty (0 length) if no results were found.
   * @return The array of SessionInfo objects
   */
  public SessionInfo[] getSessions();
}
