package com.pelvaro.wing;

import com.pelvaro.authentication.tokens.AccessToken;

/**
 * Implemented by the caller to represent one user's environment, e.g. a web session.
 */
public interface UserEnvironmentAdaptor {
  /** @return The user's access token, or <code>null</code> if the user has none. */
  public AccessToken getAccessToken();

  /** @return The client device of the user. */
  public DeviceInfo getClientDevice();

  /** @return The object stored under the key, or <code>null</code>. */
  public Object getPersistentObject(String key);

  /** Store an object under the key for later requests of the same user. */
  public void setPersistentObject(String key, Object value);
}
