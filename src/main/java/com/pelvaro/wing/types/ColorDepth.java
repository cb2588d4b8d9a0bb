package com.pelvaro.wing.types;

/**
 * Enumerated constants for the color depth of a session.
 * A constant's name is also its value at the farm and in client files.
 */
public final class ColorDepth {
  private String name = null; // for printing only

  private ColorDepth(String name) { this.name = name; }
  public String toString() { return name; }

  /** 16 colors */
  public static final ColorDepth COLORS_16 = new ColorDepth("1");

  /** 256 colors */
  public static final ColorDepth COLORS_256 = new ColorDepth("2");

  /** High color */
  public static final ColorDepth HIGH_COLOR = new ColorDepth("4");

  /** True color */
  public static final ColorDepth TRUE_COLOR = new ColorDepth("8");
}
