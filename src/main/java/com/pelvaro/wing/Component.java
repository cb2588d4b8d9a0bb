package com.pelvaro.wing;

import com.pelvaro.wing.config.Configuration;
import com.pelvaro.wing.config.ConfigurationException;
import com.pelvaro.wing.platform.Platform;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine behind a PN: one MPSSource for each configured farm.
 */
public class Component {
  private String[] farmNames = null;
  private Map sources = new HashMap();

  /**
   * Reads <code>Farms</code> (the first is the primary farm), <code>MPSSource</code> (the class
   * of the sources) and <code>Farm.&lt;name&gt;.Address</code> for each farm.
   */
  public Component(Configuration config) throws ConfigurationException {
    farmNames = config.getValues("Farms");
    if (farmNames.length == 0) throw new ConfigurationException("No farms configured: Farms");
    String className = config.getValue("MPSSource");
    for (int i = 0; i < farmNames.length; i++) {
      String key = "Farm." + farmNames[i] + ".Address";
      String address = config.getValue(key);
      if (address == null) throw new ConfigurationException("Missing " + key);
      try {
        sources.put(farmNames[i], (MPSSource) Platform.loadClass(className)
          .getConstructor(new Class[] {String.class}).newInstance(new Object[] {address}));
      } catch (Exception e) {
        throw new ConfigurationException("Cannot create MPSSource class " + className + ": " + e);
      }
    }
  }

  public String[] getFarmNames() { return farmNames; }
  public MPSSource getSource(String farm) { return (MPSSource) sources.get(farm); }
}
