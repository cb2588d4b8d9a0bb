package com.pelvaro.wing;

/**
 * The image data of an icon.
 */
public class Icon {
  private byte[] data = null;

  public Icon(byte[] data) { this.data = data; }
  public byte[] getData() { return data; }
}
