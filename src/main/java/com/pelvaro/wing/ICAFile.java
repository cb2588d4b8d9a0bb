package com.pelvaro.wing;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ICA connection file: sections of key=value pairs, in the order they were set.
 */
public class ICAFile {
  private Map sections = new LinkedHashMap();

  /** Set a value; a <code>null</code> value is left out. */
  public void setValue(String section, String key, String value) {
    if (value == null) return;
    Map values = (Map) sections.get(section);
    if (values == null) sections.put(section, values = new LinkedHashMap());
    values.put(key, value);
  }

  public String getValue(String section, String key) {
    Map values = (Map) sections.get(section);
    return values == null ? null : (String) values.get(key);
  }

  /** Copy every value of the other file into this one. */
  public void putAll(ICAFile other) {
    for (Iterator it = other.sections.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      for (Iterator vt = ((Map) e.getValue()).entrySet().iterator(); vt.hasNext();) {
        Map.Entry v = (Map.Entry) vt.next();
        setValue((String) e.getKey(), (String) v.getKey(), (String) v.getValue());
      }
    }
  }

  /** @return The file text. */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    for (Iterator it = sections.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      buf.append('[').append(e.getKey()).append("]\r\n");
      for (Iterator vt = ((Map) e.getValue()).entrySet().iterator(); vt.hasNext();) {
        Map.Entry v = (Map.Entry) vt.next();
        buf.append(v.getKey()).append('=').append(v.getValue()).append("\r\n");
      }
    }
    return buf.toString();
  }
}
