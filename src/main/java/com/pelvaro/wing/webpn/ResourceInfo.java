package com.pelvaro.wing.webpn;

import com.pelvaro.wing.Icon;
import com.pelvaro.wing.types.IconType;

/**
 * This interface represents resources in the PN.
 */
public interface ResourceInfo extends Displayable {
  /**
   * Get the ID string of this resource.
   * @return The ID of this resource
   */
  public String getId();

  /**
   * Get the description of the resource.
   *
   * @return The description of the resource.
   */
  public String getDescription();

  /**
   * Get an icon corresponding to the resource.
   *
   * @return The icon
   */
  public Icon getIcon();

  /**
   * Return a list of multi-image icons to display for this resource.
   *
   * @return The list of multi-image icons for the resource.
   */
  public Icon[] getMultiImageIcon();

  /**
   * Get the types of multi-image icons representing this resource.
   *
   * @return The array of icon types.
   */
  public IconType[] getMultiImageIconInfo();

  /**
   * Gets the default access method of the resource.
   * @return The default access method
   */
  public AccessMethod getDefaultAccessMethod();

  /**
   * Gets the available access methods.
   * @return An array of AccessMethods available for that ResourceInfo.
   */
  public AccessMethod[] getAvailableAccessMethods();

  /**
   * Determines whether a given access method is available for this resource.
   *
   * @param method
   *        The candidate access method.
   * @return <code>true</code> if the given method is available for this resource.
   */
  public boolean isAccessMethodAvailable(AccessMethod method);

  /**
   * Returns whether this resource is enabled. If false, the user should not
   * be able to select this resource (but may wish to see it anyway).
   *
   * @return <code>true</code> if the resource is enabled - <code>false</code>
   *         if not
   */
  public boolean isEnabled();

  /**
   * Get the value of a particular attribute associated with the object.
   *
   * @param name
   *        The name of the attribute
   * @return The value of the associated attribute.
   */
  public String getAttribute(String name);

  /**
   * Get the set of values of a particular attribute associated with the object.
   *
   * @param name
   *        The name of the attribute
   * @return The values of the associated attribute.
   */
  public String[] getAttributeValues(String name);

  /**
   * Get the name of the source of this resource.
   *
   * @return The name of the source of this resource.
   */
  public String getNameOfSource();
}
