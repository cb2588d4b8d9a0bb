package com.pelvaro.wing.types;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The names of the conditions under which a user reaches the PN.
 */
public class AccessConditions implements Serializable {
  private String[] names = null;

  public AccessConditions(String[] names) { this.names = names; }
  public boolean contains(String name) { return Arrays.asList(names).contains(name); }
}
