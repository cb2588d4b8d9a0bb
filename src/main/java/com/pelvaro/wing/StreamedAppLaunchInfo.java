package com.pelvaro.wing;

import com.pelvaro.wing.webpn.ApplicationInfo;

/**
 * The result of a streamed launch: the location of the application's profile.
 */
public class StreamedAppLaunchInfo extends CommonAppLaunchInfo {
  private String profileLocation = null;

  public StreamedAppLaunchInfo(ApplicationInfo app, String profileLocation) {
    super(app);
    this.profileLocation = profileLocation;
  }

  public String getProfileLocation() { return profileLocation; }
}
