package com.pelvaro.wing.types;

/**
 * Enumerated constants for the audio quality of a session.
 * A constant's name is also its value at the farm and in client files.
 */
public final class AudioQuality {
  private String name = null; // for printing only

  private AudioQuality(String name) { this.name = name; }
  public String toString() { return name; }

  /** High quality */
  public static final AudioQuality HIGH = new AudioQuality("0");

  /** Medium quality */
  public static final AudioQuality MEDIUM = new AudioQuality("1");

  /** Low quality */
  public static final AudioQuality LOW = new AudioQuality("2");
}
