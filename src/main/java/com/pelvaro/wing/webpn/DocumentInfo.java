package com.pelvaro.wing.webpn;

/**
 * This interface represents document resources in the PN. Documents
 * refer to user documents, e.g. Word documents.
 */
public interface DocumentInfo extends PublishedItemInfo {
  /**
   * Get the web URL of the document.
   *
   * @return The URL of the document.
   */
  public String getDocumentURL();

  /**
   * Get the internal document name.
   *
   * @return The internal document name.
   */
  public String getInternalDocName();

  /**
   * Get the application to use to launch this document.
   *
   * @return The application to launch with this document.
   */
  public ApplicationInfo getLaunchingAppInfo();
}
