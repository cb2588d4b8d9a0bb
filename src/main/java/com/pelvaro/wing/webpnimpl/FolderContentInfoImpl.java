/*
 * Wraps a search status, the folder itself and two child lists, and hands the lists out as newly
 * built arrays on each call. The lists are held by reference, so later changes to them show in the
 * results.
 */
package com.pelvaro.wing.webpnimpl;

import com.pelvaro.wing.webpn.FolderContentInfo;
import com.pelvaro.wing.webpn.FolderInfo;
import com.pelvaro.wing.webpn.ResourceInfo;
import com.pelvaro.wing.webpn.SearchStatus;

import java.util.List;

/**
 * The children of a folder, with the status of the search.
 */
public class FolderContentInfoImpl implements FolderContentInfo {
  private SearchStatus status = null;
  private FolderInfo self = null;
  private List leaves = null;
  private List subFolders = null;

  public FolderContentInfoImpl(SearchStatus status, FolderInfo self, List leaves, List subFolders) {
    this.status = status;
    this.self = self;
    this.leaves = leaves;
    this.subFolders = subFolders;
  }

  public SearchStatus getStatus() { return status; }
  public FolderInfo getSelf() { return self; }
  public ResourceInfo[] getLeafResources() { return (ResourceInfo[]) leaves.toArray(new ResourceInfo[0]); }
  public FolderInfo[] getSubFolders() { return (FolderInfo[]) subFolders.toArray(new FolderInfo[0]); }
  /**
   * Leaves and subfolders are counted together; the folder itself is not counted.
   */
  public int getNumChildren() { return leaves.size() + subFolders.size(); }
}
