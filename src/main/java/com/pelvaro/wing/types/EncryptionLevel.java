package com.pelvaro.wing.types;

/**
 * Enumerated constants for the encryption level of a session.
 * A constant's name is also its value at the farm and in client files.
 */
public final class EncryptionLevel {
  private String name = null; // for printing only

  private EncryptionLevel(String name) { this.name = name; }
  public String toString() { return name; }

  /** Basic encryption */
  public static final EncryptionLevel BASIC = new EncryptionLevel("Encrypt");

  /** RC5 with 40 bit keys */
  public static final EncryptionLevel RC5_40 = new EncryptionLevel("EncRC5-40");

  /** RC5 with 56 bit keys */
  public static final EncryptionLevel RC5_56 = new EncryptionLevel("EncRC5-56");

  /** RC5 with 128 bit keys */
  public static final EncryptionLevel RC5_128 = new EncryptionLevel("EncRC5-128");
}
