package com.pelvaro.wing.webpn;

/**
 * This interface represents a set of child resources for a particular folder.
 * The immediate subfolders are found by the getSubFolders() method and the
 * leaf resources in that folder by the getLeafResources() method. This
 * interface also contains a SearchStatus object to indicate the
 * completeness of the search associated with the object.
 */
public interface FolderContentInfo {
  /**
   * Return the completeness status of the associated search, should this object have
   * been returned directly from a UserContext.findFolderContent call.
   * @return The SearchStatus object indicating the completeness (or lack thereof)
   *         of the associated search operation.
   */
  public SearchStatus getStatus();

  /**
   * Get the array of leaf ResourceInfo objects that are the children of
   * this folder. Note that the order of the objects is undefined.
   * @return The array of leaf objects immediate children of this folder.
   */
  public ResourceInfo[] getLeafResources();

  /**
   * Get the array of immediate subfolder FolderInfo objects that are the children of
   * this folder. Note that the order of the objects is undefined.
   * @return The array of FolderInfo object immediate children of this folder.
   */
  public FolderInfo[] getSubFolders();

  /**
   * Get the number of children of this folder.
   * @return The number of children of this folder.
   */
  public int getNumChildren();

  /**
   * Get the FolderInfo object that corresponds to the folder
   * whose child objects this interface represents.
   * @return The FolderInfo object of this folder.
   */
  public FolderInfo getSelf();
}
