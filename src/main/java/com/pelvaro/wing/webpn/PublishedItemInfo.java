package com.pelvaro.wing.webpn;

/**
 * This interface represents all the resources that are launchable
 * in a PN. Applications and documents are the actual resources
 * represented in PNs and their interfaces (ApplicationInfo and DocumentInfo)
 * extend this interface. It contains properties common to
 * both applications and documents as they are both launchable items.
 */
public interface PublishedItemInfo extends ResourceInfo {
  /**
   * Return a flag indicating whether this published item
   * should be shown on the client desktop.
   * @return Flag indicating whether this published item should be shown
   *         on the client desktop.
   */
  public boolean getShowOnDesktop();

  /**
   * Return a flag indicating whether this published item should be
   * shown in the client's start menu.
   * @return Flag indicating whether the item should be shown in the client's start menu.
   */
  public boolean getShowOnStartMenu();

  /**
   * Return the root of the start menu tree in which the item should
   * be found.
   *
   * @return The start menu root for the associated item.
   */
  public String getStartMenuRoot();

  /**
   * Return the path in start menu terms from which the item should
   * be found, <em>below the selected root</em>.
   *
   * @return The start menu path from which the item should be displayed.
   */
  public String getStartMenuPath();

  /**
   * Determine whether remote access is enabled for the resource.
   * @return <code>true</code> if remote access is enabled for the resource.
   */
  public boolean getRemoteAccessEnabled();

  /**
   * Gets the sequence number of the item. This is an optional field that is
   * useful to set the relative location of the item as it appears in start menus.
   * @return The sequence number.
   */
  public int getSequenceNumber();

  /**
   * This method returns the server type of a particular item.
   * @return The server type associated with this item.
   */
  public String getServerType();
}
