package com.pelvaro.wing.webpn;

/**
 * An interface representing a set of ApplicationInfo objects with
 * additional "completeness" information (see the getStatus method).
 * @see ApplicationInfo
 */
public interface ApplicationInfoSet {
  /**
   * Return the completeness information associated with the returned value.
   * @return The "completeness" status information
   */
  public SearchStatus getStatus();

  /**
   * Get the array of ApplicationInfo objects represented by this interface.
   * Note that the array may be empty (0 length) if no results were found.
   * @return The array of ApplicationInfo objects
   */
  public ApplicationInfo[] getApps();
}
