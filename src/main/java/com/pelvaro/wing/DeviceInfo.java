package com.pelvaro.wing;

/**
 * What is known about a client device.
 */
public class DeviceInfo {
  private String clientName = null;

  public DeviceInfo(String clientName) { this.clientName = clientName; }
  public String getClientName() { return clientName; }
}
