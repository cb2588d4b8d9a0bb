package com.pelvaro.wing.config;

/**
 * Thrown when a configuration is missing, unreadable or wrong.
 */
public class ConfigurationException extends Exception {
  public ConfigurationException(String message) { super(message); }
}
