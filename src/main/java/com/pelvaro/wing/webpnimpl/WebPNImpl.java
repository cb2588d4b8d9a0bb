/*
 * Holds the farms built from the engine's farm names at construction, the global filters that user
 * contexts apply to every resource, and the multi-farm mode. That mode decides which farms
 * getFarmsInScope() returns for binding tokens, validating them and changing passwords.
 * Package-private getters let UserContextImpl reach the scope and the live filter list.
 */
package com.pelvaro.wing.webpnimpl;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.Component;
import com.pelvaro.wing.ResourceUnavailableException;
import com.pelvaro.wing.types.MultiFarmAuthMode;
import com.pelvaro.wing.webpn.Filter;
import com.pelvaro.wing.webpn.MPSFarm;
import com.pelvaro.wing.webpn.WebPN;

import java.util.ArrayList;
import java.util.List;

/**
 * A PN over the farms of an engine, in the engine's order.
 */
public class WebPNImpl implements WebPN {
  private Component engine = null;
  private MPSFarm[] farms = null;
  private List filters = new ArrayList();
  private MultiFarmAuthMode mode = MultiFarmAuthMode.ALL_FARMS;

  public WebPNImpl(Component engine) {
    this.engine = engine;
    String[] names = engine.getFarmNames();
    farms = new MPSFarm[names.length];
    for (int i = 0; i < names.length; i++) farms[i] = new MPSFarmImpl(names[i], engine.getSource(names[i]));
  }

  /**
   * A copy of the array, so callers cannot reorder or replace farms; the farm objects themselves
   * are shared.
   */
  public MPSFarm[] getMPSFarms() { return farms.clone(); }

  public MPSFarm getMPSFarm(String farm) {
    for (int i = 0; i < farms.length; i++) {
      if (farms[i].getName().equals(farm)) return farms[i];
    }
    return null;
  }

  public void addGlobalFilter(Filter filter) { filters.add(filter); }
  public Component getEngine() { return engine; }
  public void setMultiFarmAuthMode(MultiFarmAuthMode mode) { this.mode = mode; }
  public MultiFarmAuthMode getMultiFarmAuthMode() { return mode; }

  /** Checks the token at each farm in scope. */
  public void validateAccessToken(AccessToken token) throws AccessTokenException, ResourceUnavailableException {
    MPSFarm[] scope = getFarmsInScope();
    // Stops at the first farm that throws; the farms before it have already been checked.
    for (int i = 0; i < scope.length; i++) scope[i].validateAccessToken(token);
  }

  /** Changes the password at each farm in scope. */
  public void changePassword(AccessToken token, String newPassword) throws AccessTokenException, ResourceUnavailableException {
    MPSFarm[] scope = getFarmsInScope();
    // Stops at the first farm that throws, after the earlier farms have already been asked to
    // change it.
    for (int i = 0; i < scope.length; i++) scope[i].changePassword(token, newPassword);
  }

  /** @return Every farm, or only the first one with <code>PRIMARY_FARM</code>. */
  MPSFarm[] getFarmsInScope() {
    // PRIMARY_FARM needs at least one farm, since farms[0] throws otherwise; in ALL_FARMS mode the
    // internal array itself is returned.
    return mode == MultiFarmAuthMode.PRIMARY_FARM ? new MPSFarm[] {farms[0]} : farms;
  }

  List getGlobalFilters() { return filters; }
}
