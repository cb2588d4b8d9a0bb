package com.pelvaro.wing;

import com.pelvaro.authentication.tokens.AccessToken;

/**
 * Something that can check an access token.
 */
public interface AccessTokenValidator {
  /**
   * Check the given token.
   * @throws AccessTokenException If the token is refused.
   * @throws ResourceUnavailableException If the check cannot be made now.
   */
  public void validateAccessToken(AccessToken token) throws AccessTokenException, ResourceUnavailableException;
}
