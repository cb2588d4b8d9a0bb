package com.pelvaro.wing.types;

/**
 * Enumerated constants for the clients an application has shortcuts for.
 * A constant's name is also its value at the farm and in client files.
 */
public final class ClientType {
  private String name = null; // for printing only

  private ClientType(String name) { this.name = name; }
  public String toString() { return name; }

  /** The ICA client */
  public static final ClientType ICA = new ClientType("ica30");

  /** The RDP client */
  public static final ClientType RDP = new ClientType("rdp");
}
