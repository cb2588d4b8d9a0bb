package com.pelvaro.wing;

/**
 * Thrown when launch information could not be converted.
 */
public class LaunchConversionException extends Exception {
  public LaunchConversionException(String message) { super(message); }
}
