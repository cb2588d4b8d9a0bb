package com.pelvaro.wing.webpnimpl;

import com.pelvaro.wing.webpn.ApplicationInfo;
import com.pelvaro.wing.webpn.DocumentInfo;

import java.util.Map;

/**
 * A document published by a farm; its ID is <code>farm:Name</code>.
 */
public class DocumentInfoImpl extends ResourceInfoImpl implements DocumentInfo {
  private Map resources = null;

  /** The launching app is looked up in resources, the visible resources by ID. */
  public DocumentInfoImpl(String farm, Map attributes, Map resources) {
    super(farm + ":" + attributes.get("Name"), farm, attributes);
    this.resources = resources;
  }

  public String getDocumentURL() { return getAttribute("DocumentURL"); }
  public String getInternalDocName() { return getAttribute("Name"); }

  /** @return The visible app of the same farm named by <code>LaunchingApp</code>, or <code>null</code>. */
  public ApplicationInfo getLaunchingAppInfo() {
    Object app = resources.get(getNameOfSource() + ":" + getAttribute("LaunchingApp"));
    return app instanceof ApplicationInfo ? (ApplicationInfo) app : null;
  }
}
