package com.pelvaro.authentication.tokens;

import java.io.Serializable;

/**
 * The credentials of a user: a user name and a password.
 */
public class AccessToken implements Serializable {
  private String userName = null;
  private String password = null;

  public AccessToken(String userName, String password) {
    this.userName = userName;
    this.password = password;
  }

  public String getUserName() { return userName; }
  public String getPassword() { return password; }
}
