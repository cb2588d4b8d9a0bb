/*
 * Pairs a farm name with the MPSSource built for it, and forwards token checks and password
 * changes straight to that source, so their exceptions reach the caller unchanged.
 */
package com.pelvaro.wing.webpnimpl;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.MPSSource;
import com.pelvaro.wing.ResourceUnavailableException;
import com.pelvaro.wing.webpn.MPSFarm;

/**
 * A farm of a PN, reached through its MPSSource.
 */
public class MPSFarmImpl implements MPSFarm {
  private String name = null;
  private MPSSource source = null;

  public MPSFarmImpl(String name, MPSSource source) {
    this.name = name;
    this.source = source;
  }

  public String getName() { return name; }

  /**
   * Nothing is cached here, so each call reaches the source again.
   */
  public void validateAccessToken(AccessToken token) throws AccessTokenException, ResourceUnavailableException {
    source.validateAccessToken(token);
  }

  public void changePassword(AccessToken token, String newPassword) throws AccessTokenException, ResourceUnavailableException {
    source.changePassword(token, newPassword);
  }
}
