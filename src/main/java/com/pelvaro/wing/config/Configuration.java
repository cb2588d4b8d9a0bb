package com.pelvaro.wing.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A configuration read from a properties file.
 */
public class Configuration {
  private Properties props = new Properties();

  public Configuration(String fileName) throws ConfigurationException {
    try {
      InputStream in = new FileInputStream(fileName);
      try { props.load(in); } finally { in.close(); }
    } catch (IOException ioe) {
      throw new ConfigurationException("Cannot read configuration " + fileName + ": " + ioe.getMessage());
    }
  }

  /** @return The trimmed value of the key, or <code>null</code> if absent. */
  public String getValue(String key) {
    String value = props.getProperty(key);
    return value == null ? null : value.trim();
  }

  /** @return The trimmed items of the key's comma list; empty if absent. */
  public String[] getValues(String key) {
    String value = getValue(key);
    if (value == null || value.length() == 0) return new String[0];
    String[] values = value.split(",");
    for (int i = 0; i < values.length; i++) values[i] = values[i].trim();
    return values;
  }
}
