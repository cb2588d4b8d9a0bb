package com.pelvaro.wing.types;

/**
 * The display size of an application, in pixels.
 */
public class AppDisplaySize {
  private int width;
  private int height;

  public AppDisplaySize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() { return width; }
  public int getHeight() { return height; }
}
