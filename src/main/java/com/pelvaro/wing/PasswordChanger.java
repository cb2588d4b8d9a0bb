package com.pelvaro.wing;

import com.pelvaro.authentication.tokens.AccessToken;

/**
 * Something that can change the password of a user.
 */
public interface PasswordChanger {
  /**
   * Change the password of the token's user to newPassword.
   * @throws AccessTokenException If the token is refused.
   * @throws ResourceUnavailableException If the change cannot be made now.
   */
  public void changePassword(AccessToken token, String newPassword) throws AccessTokenException, ResourceUnavailableException;
}
