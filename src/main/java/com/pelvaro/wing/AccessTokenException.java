package com.pelvaro.wing;

/**
 * Thrown when an access token is missing or refused.
 */
public class AccessTokenException extends Exception {
  public AccessTokenException(String message) { super(message); }
}
