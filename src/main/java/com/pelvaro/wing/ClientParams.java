package com.pelvaro.wing;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of an RDP client, in the order they were set.
 */
public class ClientParams {
  private Map values = new LinkedHashMap();

  public void setValue(String key, String value) { values.put(key, value); }
  public String getValue(String key) { return (String) values.get(key); }

  /** @return One <code>key:s:value</code> line for each parameter. */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      buf.append(e.getKey()).append(":s:").append(e.getValue()).append("\r\n");
    }
    return buf.toString();
  }
}
