package com.pelvaro.wing.webpnimpl;

import com.pelvaro.wing.webpn.ApplicationInfo;
import com.pelvaro.wing.webpn.FolderInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A folder of display paths; its ID is <code>/</code> and its path. It has no source.
 */
public class FolderInfoImpl extends ResourceInfoImpl implements FolderInfo {
  private boolean hasDesktop = false;

  /** A folder at path (empty for the root) among the given visible resources. */
  public FolderInfoImpl(String path, Collection resources) {
    super("/" + path, null, attributes(path));
    for (Iterator it = resources.iterator(); it.hasNext();) {
      Object info = it.next();
      hasDesktop |= info instanceof ApplicationInfo && ((ApplicationInfo) info).getAppIsDesktop()
        && (path.length() == 0 || (((ApplicationInfo) info).getDisplayPath() + "/").startsWith(path + "/"));
    }
  }

  public boolean getFolderHasDesktop() { return hasDesktop; }

  /*** Private Members ***/

  private static Map attributes(String path) {
    Map attributes = new HashMap();
    int slash = path.lastIndexOf('/');
    attributes.put("Name", path.substring(slash + 1));
    attributes.put("DisplayName", path.substring(slash + 1));
    attributes.put("Folder", path.substring(0, Math.max(slash, 0)));
    return attributes;
  }
}
