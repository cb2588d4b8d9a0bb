package com.pelvaro.wing;

/**
 * Thrown when a resource is not found.
 */
public class NoSuchResourceException extends Exception {
  public NoSuchResourceException(String message) { super(message); }
}
