package com.pelvaro.wing.types;

/**
 * A file type that an application opens, named by its extension.
 */
public class FileType {
  private String extension = null;

  public FileType(String extension) { this.extension = extension; }
  public String getExtension() { return extension; }
}
