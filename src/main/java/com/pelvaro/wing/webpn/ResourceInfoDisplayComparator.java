package com.pelvaro.wing.webpn;

import java.util.Comparator;

/**
 * This Comparator is used for comparing resources returned by
 * the Wing PN. It uses the {@link Displayable} interface
 * to get the display name of the resource; however, it also
 * sorts objects in groups. ResourceInfo
 * objects of subclass {@link FolderInfo} occur first, then
 * ResourceInfo objects representing desktops ({@link ApplicationInfo}
 * objects), then non-desktop {@link ApplicationInfo} objects together with
 * {@link DocumentInfo} objects. All such objects are sorted by display name within
 * the same sort group. Resource info objects of a type not known to this
 * comparator sort after all objects of a known type.
 */
public class ResourceInfoDisplayComparator implements Comparator {
  private static final int FOLDER_ORDER =  1; // Folders first
  private static final int DESKTOP_ORDER = 2; // Desktops after folders but before apps
  private static final int APP_ORDER = 3; // Apps and docs grouped together
  /**
   * APP_ORDER equals DOC_ORDER, so non-desktop applications and documents share one group and are
   * mixed by display name.
   */
  private static final int DOC_ORDER = APP_ORDER; // Apps and docs grouped together
  /**
   * Subtracting sort orders is safe only while all orders are non-negative. For example, folder
   * against unknown gives 1 - 2147483647 = -2147483646, which is still negative.
   */
  private static final int OTHER_ORDER = Integer.MAX_VALUE;  // Unknown objects at end

  private DisplayableComparator displayableComparator;

  public ResourceInfoDisplayComparator() {
    displayableComparator = new DisplayableComparator();
  }

  public int compare(Object first, Object second) {
    int ret = 0;
    if ((first instanceof ResourceInfo) && (second instanceof ResourceInfo)) {
      ret = compareResourceType(first, second);
    }
    // If either argument is not a ResourceInfo, grouping is skipped and only display names decide
    // the order.
    if (ret == 0) {
      // Same sort group: compare by display name.
      ret = displayableComparator.compare(first, second);
    }
    return ret;
  }

  private int compareResourceType(Object first, Object second) {
    return toSortOrder(first) - toSortOrder(second);
  }

  private int toSortOrder(Object object) {
    int ret = OTHER_ORDER;
    // ApplicationInfo is tested first, so an object that also implements DocumentInfo or
    // FolderInfo is ranked as an application.
    if (object instanceof ApplicationInfo) {
      // Desktops come before regular apps, as mentioned.
      boolean isDesktop = ((ApplicationInfo) object).getAppIsDesktop();
      ret = isDesktop ? DESKTOP_ORDER : APP_ORDER;
    } else if (object instanceof DocumentInfo) {
      ret = DOC_ORDER;
    } else if (object instanceof FolderInfo) {
      ret = FOLDER_ORDER;
    }
    return ret;
  }
}
