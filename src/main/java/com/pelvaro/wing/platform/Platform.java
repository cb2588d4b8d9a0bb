package com.pelvaro.wing.platform;

/**
 * Access to the platform the library runs on.
 */
public class Platform {
  /**
   * Load a class named <code>Component!class.Name</code> or by its bare class name.
   */
  public static Class loadClass(String name) throws ClassNotFoundException {
    return Class.forName(name.substring(name.indexOf('!') + 1));
  }
}
