package com.pelvaro.wing.webpn;

/**
 * This interface is implemented to provide a predicate to decide
 * whether a particular resource should be filtered in or out. Filters
 * can be attached globally at the WebPN object.
 */
public interface Filter {
  /**
   * Get a description of this filter for logging.
   *
   * @return The description string
   */
  public String getDescription();

  /**
   * Apply the filter, considering the current resource object and telling
   * whether or not that object passes the filter.
   *
   * Since FolderInfo, ApplicationInfo, DocumentInfo and SessionInfo are all
   * derived from ResourceInfo, if a filter should only be applied to some of
   * these object types, the instanceof operator or equivalent techniques
   * should be used.
   *
   * @param info
   *        The actual ResourceInfo object to which to apply the filter.
   *        Cast to the applicable subinterface of ResourceInfo to apply
   *        more specific filters to an object.
   *
   * @param context
   *        The context for the current request, possibly null if one was not
   *        available.
   * @return <code>true</code> if the passed info object passes the filter -
   *         <code>false</code> if not. Returning a value of false will result
   *         in the object being filtered out.
   */
  public boolean doFilter(ResourceInfo info, UserContext context);
}
