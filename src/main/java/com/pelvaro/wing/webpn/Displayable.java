package com.pelvaro.wing.webpn;

/**
 * An interface representing an entity that can be displayed by
 * a client in a hierarchy with a path and a name.
 */
public interface Displayable {
  /**
   * Get the display path for the entity.
   *
   * @return The display path of the entity. May be a zero-length string.
   */
  public String getDisplayPath();

  /**
   * Get the display name for the entity.
   *
   * @return The display name
   */
  public String getDisplayName();
}
