package com.pelvaro.wing.webpn;

import com.pelvaro.wing.Component;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.UserEnvironmentAdaptor;
import com.pelvaro.wing.config.Configuration;
import com.pelvaro.wing.config.ConfigurationException;
import com.pelvaro.wing.platform.Platform;

/**
 * This class represents the entrypoint of webpn processing.
 * The getInstance() method loads and instantiates the implementation class.
 */
public abstract class WebPNBuilder {
  /**
   * These are key names for setProperty and getProperty. Their values are held by the
   * implementation class.
   */
  public static final String PROP_AGGREGATOR_FACTORY_PARAMS =
    "Citrix.AggregatorFactoryParams";

  public static final String PROP_MPSSOURCE_FACTORY_PARAMS =
    "Citrix.MPSSourceFactoryParams";

  public static final String PROP_GLOBAL_FACTORY_PARAMS =
    "Citrix.GlobalFactoryParams";

  /**
   * The protected constructor lets only subclasses build instances. Callers go through getInstance
   * instead.
   */
  protected WebPNBuilder() {
    super();
  }

  /**
   * Returns a new instance of the WebPNBuilder implementation class.
   * @return The WebPNBuilder object.
   */
  public static WebPNBuilder getInstance() {
    // Every call loads and creates a new builder, and nothing is cached. The implementation needs
    // an accessible no-argument constructor. The loaded class must extend WebPNBuilder, or the
    // cast throws ClassCastException. Class.newInstance passes on any exception from that
    // constructor without wrapping it.
    try {
      // IMPL_CLASS is handed to Platform.loadClass unchanged. How that name is read is decided by
      // Platform.
      return (WebPNBuilder) Platform.loadClass(IMPL_CLASS).newInstance();
    } catch (ClassNotFoundException cnfe) {
      // Checked reflection failures become unchecked RuntimeExceptions, so callers of getInstance
      // need no throws clause. Only this message is passed on, not the caught exception.
      throw new RuntimeException("WebPNBuilder implementation class " +
        IMPL_CLASS + " not found");
    } catch (InstantiationException ie) {
      throw new RuntimeException("Unable to instantiate WebPNBuilder implementation class");
    } catch (IllegalAccessException iae) {
      throw new RuntimeException("Unable to instantiate WebPNBuilder implementation class");
    }
  }

  /**
   * Creates a WebPN object from a configuration object.
   * @param config
   *        The configuration from which to configure the WebPN.
   * @param adaptor
   *        The environment adaptor to be used by the WebPN.
   * @return An initialized WebPN object from the configuration.
   * @throws ConfigurationException
   *         If a configuration or other component error
   *         was encountered building the object.
   */
  public abstract WebPN createWebPN(Configuration config, StaticEnvironmentAdaptor adaptor) throws ConfigurationException;

  /**
   * Creates a WebPN object from the passed-in engine object.
   *
   * @param engine
   *        The engine on which to base the new WebPN object.
   * @param adaptor
   *        The environment adaptor to be used by the WebPN.
   * @return A WebPN object backed by the provided engine.
   */
  public abstract WebPN createWebPN(Component engine, StaticEnvironmentAdaptor adaptor);

  /**
   * Create a UserContext object when no user persistent information
   * is currently associated with the user.
   * @param webPN
   *         The WebPN object that is to be associated with this object.
   * @param adaptor
   *        An adaptor object to be used in conjunction with the returned
   *        UserContext.
   * @return A newly-created UserContext
   */
  public abstract UserContext createInitialUserContext(WebPN webPN, UserEnvironmentAdaptor adaptor);

  /**
   * Recover a UserContext object for the user.
   * @param webPN
   *        The WebPN object that is to be associated with this object.
   * @param adaptor
   *        An adaptor object to be used in conjunction with the returned
   *        UserContext.
   * @return The recovered UserContext object
   */
  public abstract UserContext recoverUserContext(WebPN webPN, UserEnvironmentAdaptor adaptor);

  /**
   * Sets a Wing property.
   * @param key
   *        The property key string.
   * @param value
   *        The property value.
   */
  public abstract void setProperty(String key, Object value);

  /**
   * Gets a Wing property.
   * @param key
   *        The property key string.
   * @return The property value.
   */
  public abstract Object getProperty(String key);

  /*** Private Members ***/

  private static final String IMPL_CLASS = "WebPNImpl!com.pelvaro.wing.webpnimpl.WebPNBuilderImpl";
}
