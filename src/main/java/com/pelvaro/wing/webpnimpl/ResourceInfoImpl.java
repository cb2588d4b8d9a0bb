/*
 * Wraps one resource's attribute map and derives each getter from it by attribute name. Text is
 * returned as stored, flags compare with the text true, and lists split on commas. Icons decode
 * Base64 items, and enumerated values are matched by reflection against a type's public constants,
 * whose toString gives the farm value. Subclasses reuse the flag, constant and constants helpers
 * for their own attributes.
 */
package com.pelvaro.wing.webpnimpl;

import com.pelvaro.wing.Icon;
import com.pelvaro.wing.types.IconType;
import com.pelvaro.wing.webpn.AccessMethod;
import com.pelvaro.wing.webpn.ResourceInfo;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * A resource read from the attributes that its farm gives. It holds the getters that all kinds of
 * resources share, and those of published items.
 */
public class ResourceInfoImpl implements ResourceInfo {
  private String id = null;
  private String farm = null;
  private Map attributes = null;

  public ResourceInfoImpl(String id, String farm, Map attributes) {
    this.id = id;
    this.farm = farm;
    this.attributes = attributes;
  }

  public String getId() { return id; }
  public String getNameOfSource() { return farm; }
  public String getDisplayName() { return getAttribute("DisplayName"); }
  public String getDescription() { return getAttribute("Description"); }
  /**
   * Only the exact text false disables, so a missing Enabled attribute leaves the resource
   * enabled.
   */
  public boolean isEnabled() { return !"false".equals(getAttribute("Enabled")); }
  public String getAttribute(String name) { return (String) attributes.get(name); }

  public String getDisplayPath() {
    String path = getAttribute("Folder");
    return path == null ? "" : path;
  }

  public String[] getAttributeValues(String name) {
    String value = getAttribute(name);
    // A missing or empty value gives an empty array. Items are not trimmed, so "a, b" yields "a"
    // and " b".
    return value == null || value.length() == 0 ? new String[0] : value.split(",");
  }

  public Icon getIcon() {
    Icon[] icons = icons("Icon");
    // Only the first of several comma-separated icons is returned.
    return icons.length == 0 ? null : icons[0];
  }

  public Icon[] getMultiImageIcon() { return icons("MultiImageIcon"); }
  public IconType[] getMultiImageIconInfo() { return (IconType[]) constants(IconType.class, "MultiImageIconInfo"); }
  /**
   * The default is the first listed value that matches a constant, so the order in AccessMethods
   * decides it.
   */
  public AccessMethod getDefaultAccessMethod() { return (AccessMethod) constant(AccessMethod.class, "AccessMethods"); }
  public AccessMethod[] getAvailableAccessMethods() { return (AccessMethod[]) constants(AccessMethod.class, "AccessMethods"); }

  public boolean isAccessMethodAvailable(AccessMethod method) {
    return Arrays.asList(getAvailableAccessMethods()).contains(method);
  }

  public boolean getShowOnDesktop() { return flag("ShowOnDesktop"); }
  public boolean getShowOnStartMenu() { return flag("ShowOnStartMenu"); }
  public String getStartMenuRoot() { return getAttribute("StartMenuRoot"); }
  public String getStartMenuPath() { return getAttribute("StartMenuPath"); }
  public boolean getRemoteAccessEnabled() { return flag("RemoteAccess"); }
  public String getServerType() { return getAttribute("ServerType"); }

  public int getSequenceNumber() {
    String sequence = getAttribute("Sequence");
    // A missing Sequence counts as 0; non-numeric text throws NumberFormatException.
    return sequence == null ? 0 : Integer.parseInt(sequence);
  }

  /** @return Whether the attribute is <code>true</code>. */
  protected boolean flag(String name) { return "true".equals(getAttribute(name)); }

  /** @return The first constant of the type named by the attribute's values, or <code>null</code>. */
  protected Object constant(Class type, String name) {
    Object[] found = constants(type, name);
    return found.length == 0 ? null : found[0];
  }

  /** @return The constants of the type, an array of it, named by the attribute's values. */
  protected Object[] constants(Class type, String name) {
    String[] values = getAttributeValues(name);
    Field[] fields = type.getFields();
    List found = new ArrayList();
    try {
      for (int i = 0; i < values.length; i++) {
        for (int j = 0; j < fields.length; j++) {
          // Fields are read with get(null), so the type's public fields must be static. A value
          // equal to no constant is skipped, and one equal to two constants adds both. For
          // ColorDepth, the value 4 yields HIGH_COLOR.
          if (fields[j].get(null).toString().equals(values[i])) found.add(fields[j].get(null));
        }
      }
    } catch (IllegalAccessException iae) {
      throw new IllegalStateException(iae.toString());
    }
    // The array's element type is the given type, so callers can cast the result to, for example,
    // ColorDepth[].
    return found.toArray((Object[]) Array.newInstance(type, 0));
  }

  /*** Private Members ***/

  private Icon[] icons(String name) {
    String[] values = getAttributeValues(name);
    Icon[] icons = new Icon[values.length];
    // Each comma-separated item is decoded on its own; text that is not valid Base64 makes the
    // decoder throw IllegalArgumentException.
    for (int i = 0; i < values.length; i++) icons[i] = new Icon(Base64.getDecoder().decode(values[i]));
    return icons;
  }
}
