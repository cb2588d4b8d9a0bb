package com.pelvaro.wing;

/**
 * Implemented by the caller to represent the application's environment.
 */
public interface StaticEnvironmentAdaptor {
}
