package com.pelvaro.wing;

/**
 * Thrown when a resource is temporarily unavailable.
 */
public class ResourceUnavailableException extends Exception {
  public ResourceUnavailableException(String message) { super(message); }
}
