package com.pelvaro.wing.types;

/**
 * Enumerated constants for the farms a token is checked at.
 * A constant's name is also its value at the farm and in client files.
 */
public final class MultiFarmAuthMode {
  private String name = null; // for printing only

  private MultiFarmAuthMode(String name) { this.name = name; }
  public String toString() { return name; }

  /** Every farm of the PN */
  public static final MultiFarmAuthMode ALL_FARMS = new MultiFarmAuthMode("All");

  /** The first farm of the PN only */
  public static final MultiFarmAuthMode PRIMARY_FARM = new MultiFarmAuthMode("Primary");
}
