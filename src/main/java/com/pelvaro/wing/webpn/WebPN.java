package com.pelvaro.wing.webpn;

import com.pelvaro.wing.AccessTokenValidator;
import com.pelvaro.wing.Component;
import com.pelvaro.wing.PasswordChanger;
import com.pelvaro.wing.types.MultiFarmAuthMode;

/**
 * This interface is the object backing the PN model.
 */
public interface WebPN extends PasswordChanger, AccessTokenValidator {
  /**
   * Get array of MPS farm objects associated with this PN.
   * @return The list of MPS farm objects associated with this PN.
   */
  public MPSFarm[] getMPSFarms();

  /**
   * Get an MPS farm from its name.
   * @param farm
   *        The MPS farm name
   * @return The associated MPS farm object, or <code>null</code> if it is unknown.
   */
  public MPSFarm getMPSFarm(String farm);

  /**
   * This method is used to add a filter into the global filtering scope for the PN.
   * @param filter
   *        The filter to add.
   */
  public void addGlobalFilter(Filter filter);

  /** 
   * This method returns the component backing this WebPN.
   * @return the component backing this WebPN.
   */
  public Component getEngine();
  
  /**
   * Sets the multi-farm authentication mode for all sessions.
   * 
   * @param mode
   *        The multi-farm authentication mode to use.
  */
  void setMultiFarmAuthMode(MultiFarmAuthMode mode);
  
  /**
   * Returns the current multi-farm authentication mode.
   * 
   * @return The current multi-farm authentication mode.
   */
  MultiFarmAuthMode getMultiFarmAuthMode();    
}
