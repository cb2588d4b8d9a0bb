package com.pelvaro.wing.webpn;

import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.ClientCookie;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.EncryptionLevel;
import com.pelvaro.wing.types.FileType;

/**
 * This interface represents application resources. Applications appear in PNs as
 * application resources. Additional properties contained in this interface
 * determine the appearance of the application.
 */
public interface ApplicationInfo extends PublishedItemInfo {
  /**
   * The internal name of the application on the server. This name is usually more
   * cryptic than the user-friendly name used to identify the application to users.
   *
   * @return The internal name of the application on the server.
   */
  public String getInternalAppName();

  /**
   * Get the color depth property of the application.
   *
   * @return The color depth for the application
   */
  public ColorDepth getColorDepth();

  /**
   * Get the display size property of the application.
   *
   * @return The display size for the application
   */
  public AppDisplaySize getDisplaySize();

  /**
   * Get the audio quality property of the application.
   *
   * @return The audio quality property of the application
   */
  public AudioQuality getAudioQuality();

  /**
   * Get the encryption level property of the application.
   *
   * @return The encryption level of the application
   */
  public EncryptionLevel getEncryptionLevel();

  /**
   * Determines whether SSL will apply to sessions launched for this application.
   *
   * @return <code>true</code> if SSL encryption will be applied to launches of this
   * application. <code>false</code> if not.
   */
  public boolean getSSLEnabled();

  /**
   * Get the list of client cookies associated with this app.
   *
   * @return A list of client cookies for this app.
   */
  public ClientCookie[] getClientCookies();

  /**
   * Get the file types associated with the application.
   *
   * @return The file types associated with this application.
   */
  public FileType[] getFileTypes();

  /**
   * Return the client types for which this app should have a client shortcut.
   *
   * @return A list of client types representing the appropriate shortcuts for this app.
   */
  public ClientType[] getClientTypes();

  /**
   * Return a flag indicating whether this app represents a desktop launch on the server.
   *
   * @return A flag indicating whether this app represents a desktop launch on the server.
   */
  public boolean getAppIsDesktop();
}
