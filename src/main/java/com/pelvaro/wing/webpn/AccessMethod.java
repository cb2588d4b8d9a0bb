package com.pelvaro.wing.webpn;

/**
 * A simple class for enumerated values that can be used as
 * values for a combination of flags in argument and result
 * values that may even be null (i.e. not as primitive "enum" datatype).
 */
public final class AccessMethod {
  private String name = null; // for printing only

  /**
   * The private constructor means the three constants below are the only instances, so access
   * methods can be compared with == and may also be null.
   */
  private AccessMethod(String name) { this.name = name; }
  public String toString() { return name; }

  /** Enumerated constant that indicates a "display" access method */
  public static final AccessMethod DISPLAY  = new AccessMethod("Display");

  /** Enumerated constant that indicates a "streaming" access method */
  public static final AccessMethod STREAM = new AccessMethod("Stream");

  /** Enumerated constant that indicates a "location" access method */
  public static final AccessMethod LOCATION   = new AccessMethod("Location");
}
