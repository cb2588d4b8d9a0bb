package com.pelvaro.wing.webpn;

/**
 * An interface representing a set of ResourceInfo objects with
 * additional "completeness" information (see the getStatus method).
 * For instance, the UserContext includes a method findAllVisibleResources
 * that uses this interface.
 * @see ResourceInfo
 */
public interface ResourceInfoSet {
  /**
   * Return the completeness information associated with the returned value.
   * @return The "completeness" status information
   */
  public SearchStatus getStatus();

  /**
   * Get the array of ResourceInfo objects represented by this interface.
   * Note that the array may be empty (0 length) if no results were found.
   * @return The array of ResourceInfo objects
  */
  public ResourceInfo[] getResources();
}
