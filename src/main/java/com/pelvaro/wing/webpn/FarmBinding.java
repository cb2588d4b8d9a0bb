package com.pelvaro.wing.webpn;

import com.pelvaro.authentication.tokens.AccessToken;

import java.io.Serializable;

/**
 * This object represents a binding between a farm and an access token
 * of data required to access the farm on behalf of the user. Both the farm
 * name and the access token must be supplied.
 */
public class FarmBinding implements Serializable {
  private String farm = null;
  private AccessToken token = null;

  /**
   * Both arguments are checked before any field is set, so a rejected argument throws
   * IllegalArgumentException and no binding is created.
   */
  public FarmBinding(String farm, AccessToken token) {
    validateFarmName(farm);
    validateToken(token);
    this.farm = farm;
    this.token = token;
  }

  public String getFarmName() { return farm; }
  public AccessToken getAccessToken() { return token; }
  /**
   * This uses the same null check as the constructor, so the token is never null. The farm name
   * has no setter and stays as given.
   */
  public void setAccessToken(AccessToken token) {
    validateToken(token);
    this.token = token;
  }

  /*** Private Functions ***/

  private static void validateFarmName(String farm) {
    if (farm == null || farm.length() == 0) {
      throw new IllegalArgumentException("The farm name must be non-null and non-empty");
    }
  }

  private static void validateToken(AccessToken tok) {
    if (tok == null) {
      throw new IllegalArgumentException("The access token must be non-null");
    }
  }
}
