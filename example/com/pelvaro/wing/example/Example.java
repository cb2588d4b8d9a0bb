/*
 * Builds a PN from the properties file stubs/webpn.conf and a user context whose adaptor returns a
 * token made from the two arguments and keeps persistent objects in a local map. It then lists the
 * visible resources in display order, launches the first application among them, prints the
 * resulting ICA file text and lists the reconnectable sessions. An AccessTokenException from any
 * of these calls is reported by printing its message.
 */
package com.pelvaro.wing.example;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.AppLaunchInfo;
import com.pelvaro.wing.AppLaunchParams;
import com.pelvaro.wing.DeviceInfo;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.UserEnvironmentAdaptor;
import com.pelvaro.wing.config.Configuration;
import com.pelvaro.wing.webpn.ApplicationInfo;
import com.pelvaro.wing.webpn.ResourceInfo;
import com.pelvaro.wing.webpn.ResourceInfoDisplayComparator;
import com.pelvaro.wing.webpn.SessionInfo;
import com.pelvaro.wing.webpn.UserContext;
import com.pelvaro.wing.webpn.WebPN;
import com.pelvaro.wing.webpn.WebPNBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a user's resources in the PN of stubs/webpn.conf, launches the first application, prints
 * its ICA file and the user's sessions. Arguments: user name and password.
 */
public class Example {
  public static void main(String[] args) throws Exception {
    final AccessToken token = new AccessToken(args[0], args[1]);
    // The map lives for the whole run, so an object the context stores under a key is returned by
    // later getPersistentObject calls for that key.
    final Map objects = new HashMap();
    WebPNBuilder builder = WebPNBuilder.getInstance();
    // The adaptor is an empty anonymous class because StaticEnvironmentAdaptor declares no
    // methods.
    WebPN pn = builder.createWebPN(new Configuration("stubs/webpn.conf"), new StaticEnvironmentAdaptor() {});
    UserContext context = builder.createInitialUserContext(pn, new UserEnvironmentAdaptor() {
      public AccessToken getAccessToken() { return token; }
      public DeviceInfo getClientDevice() { return new DeviceInfo("example-pc"); }
      public Object getPersistentObject(String key) { return objects.get(key); }
      public void setPersistentObject(String key, Object value) { objects.put(key, value); }
    });
    try {
      ResourceInfo[] resources = context.findAllVisibleResources().getResources();
      // Sorting comes before the loop, so both the printed order and the choice of the first
      // application follow the comparator rather than the order the context returned.
      Arrays.sort(resources, new ResourceInfoDisplayComparator());
      ApplicationInfo first = null;
      for (int i = 0; i < resources.length; i++) {
        System.out.println(resources[i].getId() + "\t" + resources[i].getDisplayName());
        // The null check keeps only the earliest application in sorted order; folders and
        // documents are printed but never chosen.
        if (first == null && resources[i] instanceof ApplicationInfo) first = (ApplicationInfo) resources[i];
      }
      // A null access method in the params asks for the preferred or default method.
      AppLaunchInfo launch = (AppLaunchInfo) context.launchApp(first.getId(), new AppLaunchParams(null));
      System.out.print(context.convertToICAFile(launch, null, null));
      SessionInfo[] sessions = context.findReconnectableSessions(false).getSessions();
      for (int i = 0; i < sessions.length; i++) {
        // A session without a State attribute prints the word null in that column.
        System.out.println("Session " + sessions[i].getId() + "\t" + sessions[i].getDisplayName() + "\t" + sessions[i].getAttribute("State"));
      }
    } catch (AccessTokenException ate) {
      System.out.println(ate.getMessage());
    }
  }
}
