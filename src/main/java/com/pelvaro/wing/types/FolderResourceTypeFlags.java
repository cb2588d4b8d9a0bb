package com.pelvaro.wing.types;

/**
 * Flags for the kinds of resources to find in a folder; combine them with or.
 */
public final class FolderResourceTypeFlags {
  private int flags;

  private FolderResourceTypeFlags(int flags) { this.flags = flags; }

  /** @return The flags of this object and the argument together. */
  public FolderResourceTypeFlags or(FolderResourceTypeFlags other) {
    return new FolderResourceTypeFlags(flags | other.flags);
  }

  /** @return <code>true</code> if every flag of the argument is set here. */
  public boolean includes(FolderResourceTypeFlags other) { return (flags & other.flags) == other.flags; }

  /** Subfolders */
  public static final FolderResourceTypeFlags FOLDERS = new FolderResourceTypeFlags(1);

  /** Applications */
  public static final FolderResourceTypeFlags APPLICATIONS = new FolderResourceTypeFlags(2);

  /** Documents */
  public static final FolderResourceTypeFlags DOCUMENTS = new FolderResourceTypeFlags(4);

  /** Every kind */
  public static final FolderResourceTypeFlags ALL = new FolderResourceTypeFlags(7);
}
