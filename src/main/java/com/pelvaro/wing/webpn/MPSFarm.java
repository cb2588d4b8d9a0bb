package com.pelvaro.wing.webpn;

import com.pelvaro.wing.AccessTokenValidator;
import com.pelvaro.wing.PasswordChanger;

/**
 * This interface represents a particular MPS farm of a PN.
 */
public interface MPSFarm extends PasswordChanger, AccessTokenValidator {
  /**
   * Get the name of this farm.
   *
   * @return The name of this farm
   */
  public String getName();
}
