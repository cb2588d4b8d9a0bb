package com.pelvaro.wing.webpn;

import java.text.Collator;
import java.util.Comparator;

/**
 * A simple comparator class that can sort displayable objects among others of the
 * same class. This comparator simply compares the display names of the objects
 * using the default locale's collator.
 */
public class DisplayableComparator implements Comparator {
  /**
   * Returns 0 when either argument is not Displayable, so such pairs count as equal. A null
   * display name sorts as the empty string.
   */
  public int compare(Object first, Object second) {
    int ret = 0;
    if ((first instanceof Displayable) && (second instanceof Displayable)) {
      String disp0 = ((Displayable) first).getDisplayName();
      String disp1 = ((Displayable) second).getDisplayName();

      // or else Collator gets touchy
      if (disp0 == null) disp0 = ""; if (disp1 == null) disp1 = "";

      // The collator follows the default locale at the time of each call.
      ret = Collator.getInstance().compare(disp0, disp1);
    }
    return ret;
  }
}
