/*
 * Reads application settings from the farm's attribute map. Enumerated settings are matched
 * against their type's constants through the inherited constant and constants lookups, flags are
 * true only for the exact text true, and list settings split on commas. The ID joins farm and
 * Name, so two farms can publish the same Name without clashing.
 */
package com.pelvaro.wing.webpnimpl;

import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.ClientCookie;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.EncryptionLevel;
import com.pelvaro.wing.types.FileType;
import com.pelvaro.wing.webpn.ApplicationInfo;

import java.util.Map;

/**
 * An application published by a farm; its ID is <code>farm:Name</code>.
 */
public class ApplicationInfoImpl extends ResourceInfoImpl implements ApplicationInfo {
  /**
   * A missing Name is concatenated as is, giving an ID that ends in :null.
   */
  public ApplicationInfoImpl(String farm, Map attributes) {
    super(farm + ":" + attributes.get("Name"), farm, attributes);
  }

  public String getInternalAppName() { return getAttribute("Name"); }
  public ColorDepth getColorDepth() { return (ColorDepth) constant(ColorDepth.class, "ColorDepth"); }
  public AudioQuality getAudioQuality() { return (AudioQuality) constant(AudioQuality.class, "AudioQuality"); }
  public EncryptionLevel getEncryptionLevel() { return (EncryptionLevel) constant(EncryptionLevel.class, "Encryption"); }
  /**
   * Listed values with no matching ClientType constant are dropped from the result.
   */
  public ClientType[] getClientTypes() { return (ClientType[]) constants(ClientType.class, "ClientTypes"); }
  public boolean getSSLEnabled() { return flag("SSL"); }
  public boolean getAppIsDesktop() { return flag("Desktop"); }

  /** @return The size given as <code>WxH</code>, or <code>null</code>. */
  public AppDisplaySize getDisplaySize() {
    String size = getAttribute("DisplaySize");
    if (size == null) return null;
    int x = size.indexOf('x');
    // The text is split at the first x; for 1024x768, x is 4, giving width 1024 and height 768.
    return new AppDisplaySize(Integer.parseInt(size.substring(0, x)), Integer.parseInt(size.substring(x + 1)));
  }

  public ClientCookie[] getClientCookies() {
    String[] values = getAttributeValues("ClientCookies");
    ClientCookie[] cookies = new ClientCookie[values.length];
    for (int i = 0; i < values.length; i++) cookies[i] = new ClientCookie(values[i]);
    return cookies;
  }

  public FileType[] getFileTypes() {
    String[] values = getAttributeValues("FileTypes");
    FileType[] types = new FileType[values.length];
    for (int i = 0; i < values.length; i++) types[i] = new FileType(values[i]);
    return types;
  }
}
