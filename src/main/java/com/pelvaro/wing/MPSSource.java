package com.pelvaro.wing;

import com.pelvaro.authentication.tokens.AccessToken;

import java.util.Map;

/**
 * How the engine reaches the XML service of one farm. Implementations have a public
 * constructor that takes the farm's address. Each map holds the attributes of a resource.
 */
public interface MPSSource extends PasswordChanger, AccessTokenValidator {
  /** @return The items published to the token's user. */
  public Map[] getPublishedItems(AccessToken token) throws AccessTokenException, ResourceUnavailableException;

  /** Launch the application for a client; the result holds <code>Address</code> and <code>SessionId</code>. */
  public Map launch(AccessToken token, String appName, String clientName) throws AccessTokenException, ResourceUnavailableException;

  /** @return The sessions of the token's user. */
  public Map[] getSessions(AccessToken token) throws AccessTokenException, ResourceUnavailableException;

  /** Disconnect, or log off, the user's sessions on the client (<code>null</code>: on every client). */
  public void endSessions(AccessToken token, String clientName, boolean logOff) throws AccessTokenException, ResourceUnavailableException;
}
