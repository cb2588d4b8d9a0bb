/*
 * Holds an application name and profile location and renders them as a one-section text file with
 * CRLF line ends; a null field is printed as the word null.
 */
package com.pelvaro.wing;

/**
 * A streamed connection configuration.
 */
public class RADFile {
  private String appName = null;
  private String profileLocation = null;

  public RADFile(String appName, String profileLocation) {
    this.appName = appName;
    this.profileLocation = profileLocation;
  }

  public String getAppName() { return appName; }
  public String getProfileLocation() { return profileLocation; }

  /** @return The file text. */
  public String toString() {
    return "[Application]\r\nName=" + appName + "\r\nProfileLocation=" + profileLocation + "\r\n";
  }
}
