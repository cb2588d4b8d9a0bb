package com.pelvaro.wing.types;

/**
 * A cookie handed to the client with an application.
 */
public class ClientCookie {
  private String value = null;

  public ClientCookie(String value) { this.value = value; }
  public String toString() { return value; }
}
