package com.pelvaro.wing.types;

/**
 * Enumerated constants for the formats of multi-image icons.
 * A constant's name is also its value at the farm and in client files.
 */
public final class IconType {
  private String name = null; // for printing only

  private IconType(String name) { this.name = name; }
  public String toString() { return name; }

  /** 16x16 pixels, 4 bit color */
  public static final IconType ICON_16_4BIT = new IconType("16x16x4");

  /** 32x32 pixels, 8 bit color */
  public static final IconType ICON_32_8BIT = new IconType("32x32x8");

  /** 32x32 pixels, 32 bit color */
  public static final IconType ICON_32_32BIT = new IconType("32x32x32");
}
