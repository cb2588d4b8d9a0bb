/*
 * Builds the PN over an engine, first building the engine from a configuration when given one, and
 * creates user contexts that either bind afresh or recover the state stored by close(). Both
 * context methods need a WebPNImpl and fail the cast for any other WebPN. The static adaptor is
 * accepted but not used, and the properties sit in a plain map with no effect on what is built.
 */
package com.pelvaro.wing.webpnimpl;

import com.pelvaro.wing.Component;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.UserEnvironmentAdaptor;
import com.pelvaro.wing.config.Configuration;
import com.pelvaro.wing.config.ConfigurationException;
import com.pelvaro.wing.webpn.UserContext;
import com.pelvaro.wing.webpn.WebPN;
import com.pelvaro.wing.webpn.WebPNBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * The implementation that WebPNBuilder.getInstance() loads.
 */
public class WebPNBuilderImpl extends WebPNBuilder {
  private Map properties = new HashMap();

  public WebPN createWebPN(Configuration config, StaticEnvironmentAdaptor adaptor) throws ConfigurationException {
    return createWebPN(new Component(config), adaptor);
  }

  public WebPN createWebPN(Component engine, StaticEnvironmentAdaptor adaptor) {
    return new WebPNImpl(engine);
  }

  public UserContext createInitialUserContext(WebPN webPN, UserEnvironmentAdaptor adaptor) {
    return new UserContextImpl((WebPNImpl) webPN, adaptor, false);
  }

  public UserContext recoverUserContext(WebPN webPN, UserEnvironmentAdaptor adaptor) {
    return new UserContextImpl((WebPNImpl) webPN, adaptor, true);
  }

  public void setProperty(String key, Object value) { properties.put(key, value); }
  public Object getProperty(String key) { return properties.get(key); }
}
