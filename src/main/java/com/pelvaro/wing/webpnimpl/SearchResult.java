/*
 * Carries a search's status and its result list, and hands the list out as an array typed for
 * whichever set interface the caller reads it through.
 */
package com.pelvaro.wing.webpnimpl;

import com.pelvaro.wing.webpn.ApplicationInfo;
import com.pelvaro.wing.webpn.ApplicationInfoSet;
import com.pelvaro.wing.webpn.ResourceInfo;
import com.pelvaro.wing.webpn.ResourceInfoSet;
import com.pelvaro.wing.webpn.SearchStatus;
import com.pelvaro.wing.webpn.SessionInfo;
import com.pelvaro.wing.webpn.SessionInfoSet;

import java.util.List;

/**
 * The resources found by a search, with its status.
 */
public class SearchResult implements ResourceInfoSet, ApplicationInfoSet, SessionInfoSet {
  private SearchStatus status = null;
  private List results = null;

  public SearchResult(SearchStatus status, List results) {
    this.status = status;
    this.results = results;
  }

  public SearchStatus getStatus() { return status; }
  /**
   * toArray builds a new array on each call; an element not of the array's type throws
   * ArrayStoreException, so read a list only through the getter that matches what it holds.
   */
  public ResourceInfo[] getResources() { return (ResourceInfo[]) results.toArray(new ResourceInfo[0]); }
  public ApplicationInfo[] getApps() { return (ApplicationInfo[]) results.toArray(new ApplicationInfo[0]); }
  public SessionInfo[] getSessions() { return (SessionInfo[]) results.toArray(new SessionInfo[0]); }
}
