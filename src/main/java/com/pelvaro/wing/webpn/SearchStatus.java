package com.pelvaro.wing.webpn;

/**
 * A simple class for enumerated values that can be used as
 * values for a combination of flags in argument and result
 * values that may even be null (i.e. not as primitive "enum" datatype).
 */
public class SearchStatus {
  private String name = null; // for printing only
  /**
   * Precedence ranks the constants: OK 0, Partial-Persistent 1, Partial-Temp 2.
   */
  private int precedence; // for error precedence.

  /**
   * The private constructor limits instances to the three constants declared below, so they can be
   * compared by identity.
   */
  private SearchStatus(String name, int precedence) {
    this.name = name;
    this.precedence = precedence;
  }

  /**
   * Return whether this value is of higher precedence than a
   * second value.
   *
   * @param other
   *        The status value to compare to
   * @return <code>true</code> if this object is of higher precedence than
   *         the passed-in argument - <code>false</code> if not.
   * @throws IllegalArgumentException
   *         If the passed-in argument is null.
   */
  public boolean isHigherPrecedenceThan(SearchStatus other) {
    if (other == null) throw new IllegalArgumentException("Cannot compare to null");
    // The comparison is strict, so a status is never higher than itself or another status with
    // equal precedence.
    return precedence > other.precedence;
  }

  public String toString() { return name; }

  /**
   * Enumerated constant that indicates the results are ok.
   */
  public static final SearchStatus OK  = new SearchStatus("OK", 0);

  /**
   * Enumerated constant that indicates the results are only available partially,
   * persistently.
   */
  public static final SearchStatus PARTIAL_PERSISTENT =
    new SearchStatus("Partial-Persistent", 1);

  /**
   * Enumerated constant that indicates the results are only available partially,
   * temporarily.
   */
  public static final SearchStatus PARTIAL_TEMP =
    new SearchStatus("Partial-Temp", 2);
}
