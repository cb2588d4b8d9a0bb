/*
 * Stand-in for the XML service of an MPS farm, a server that commands other machines. Its address
 * names a properties file (Servers, User.*, App.*, Doc.*, Session.*), read on first use; its state
 * is kept in memory. A file that cannot be read makes the farm unreachable.
 */
package com.pelvaro.stubs;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.MPSSource;
import com.pelvaro.wing.ResourceUnavailableException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Every public method is synchronized and calls check first, which loads the properties on the
 * first call and then requires User.<name> to equal the token's password, so a password set by
 * changePassword is the one that later calls need. launch picks the Servers entries in turn and
 * takes the next session number that has no User key. It writes Session.<id>.* keys, which
 * getSessions and endSessions read back by grouping keys on the name between the prefix and the
 * next dot.
 */
public class StandInFarm implements MPSSource {
  private String address = null;
  private Properties data = null;
  private int nextServer = 0;
  private int lastSession = 0;

  public StandInFarm(String address) { this.address = address; }

  public synchronized void validateAccessToken(AccessToken token) throws AccessTokenException, ResourceUnavailableException {
    check(token);
  }

  public synchronized void changePassword(AccessToken token, String newPassword) throws AccessTokenException, ResourceUnavailableException {
    check(token);
    data.setProperty("User." + token.getUserName(), newPassword);
  }

  public synchronized Map[] getPublishedItems(AccessToken token) throws AccessTokenException, ResourceUnavailableException {
    check(token);
    List items = new ArrayList();
    addItems(items, "App.", "Application", token.getUserName());
    addItems(items, "Doc.", "Document", token.getUserName());
    return (Map[]) items.toArray(new Map[0]);
  }

  public synchronized Map launch(AccessToken token, String appName, String clientName) throws AccessTokenException, ResourceUnavailableException {
    check(token);
    String app = "App." + appName + ".";
    if (!mayUse(data.getProperty(app + "Users"), token.getUserName())) {
      throw new ResourceUnavailableException("No application " + appName + " for " + token.getUserName());
    }
    String[] servers = data.getProperty("Servers").split(",");
    String server = servers[nextServer++ % servers.length].trim();
    String id;
    do { id = String.valueOf(++lastSession); } while (data.getProperty("Session." + id + ".User") != null);
    String[] values = {"User", token.getUserName(), "App", appName, "DisplayName", data.getProperty(app + "DisplayName"),
      "ServerType", data.getProperty(app + "ServerType"), "HostId", clientName, "HostIdType", "Name", "State", "Active"};
    for (int i = 0; i < values.length; i += 2) {
      if (values[i + 1] != null) data.setProperty("Session." + id + "." + values[i], values[i + 1]);
    }
    Map result = new HashMap();
    result.put("Address", server);
    result.put("SessionId", id);
    return result;
  }

  public synchronized Map[] getSessions(AccessToken token) throws AccessTokenException, ResourceUnavailableException {
    check(token);
    return (Map[]) sessions(token.getUserName()).toArray(new Map[0]);
  }

  public synchronized void endSessions(AccessToken token, String clientName, boolean logOff) throws AccessTokenException, ResourceUnavailableException {
    check(token);
    for (Iterator it = sessions(token.getUserName()).iterator(); it.hasNext();) {
      Map attrs = (Map) it.next();
      String prefix = "Session." + attrs.get("SessionId") + ".";
      if (clientName != null && !clientName.equals(attrs.get("HostId"))) continue;
      if (!logOff) data.setProperty(prefix + "State", "Disconnected");
      for (Iterator kt = attrs.keySet().iterator(); logOff && kt.hasNext();) data.remove(prefix + kt.next());
    }
  }

  /*** Private Members ***/

  private void check(AccessToken token) throws AccessTokenException, ResourceUnavailableException {
    if (data == null) {
      Properties props = new Properties();
      try {
        InputStream in = new FileInputStream(address);
        try { props.load(in); } finally { in.close(); }
      } catch (IOException ioe) {
        throw new ResourceUnavailableException("Farm at " + address + " is unreachable: " + ioe.getMessage());
      }
      data = props;
    }
    String password = data.getProperty("User." + token.getUserName());
    if (password == null || !password.equals(token.getPassword())) {
      throw new AccessTokenException("Access denied for " + token.getUserName());
    }
  }

  private static boolean mayUse(String users, String user) {
    return users != null && Arrays.asList(users.split(",")).contains(user);
  }

  /** @return The attributes under prefix, by the name that follows it, in name order. */
  private Map group(String prefix) {
    Map groups = new TreeMap();
    for (Iterator it = data.keySet().iterator(); it.hasNext();) {
      String key = (String) it.next();
      int dot = key.indexOf('.', prefix.length());
      if (!key.startsWith(prefix) || dot < 0) continue;
      Map attrs = (Map) groups.get(key.substring(prefix.length(), dot));
      if (attrs == null) groups.put(key.substring(prefix.length(), dot), attrs = new HashMap());
      attrs.put(key.substring(dot + 1), data.getProperty(key));
    }
    return groups;
  }

  private void addItems(List items, String prefix, String type, String user) {
    for (Iterator it = group(prefix).entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      Map attrs = (Map) e.getValue();
      if (mayUse((String) attrs.remove("Users"), user)) {
        attrs.put("Type", type);
        attrs.put("Name", e.getKey());
        items.add(attrs);
      }
    }
  }

  private List sessions(String user) {
    List sessions = new ArrayList();
    for (Iterator it = group("Session.").entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      Map attrs = (Map) e.getValue();
      attrs.put("SessionId", e.getKey());
      if (user.equals(attrs.get("User"))) sessions.add(attrs);
    }
    return sessions;
  }
}
