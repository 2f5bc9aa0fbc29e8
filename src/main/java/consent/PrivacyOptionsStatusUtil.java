/*
 * Maps status codes 1, 2 and 3 to UNKNOWN, NOT_REQUIRED and REQUIRED and back, and makes read-only
 * copies of maps.
 */
package consent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Converts privacy options requirement status codes to and from their names. */
public final class PrivacyOptionsStatusUtil {

    /**
     * Copies the entries into a new HashMap before wrapping it, so later changes to the argument
     * do not show through the returned read-only view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }
    
    /**
     * Codes outside 1 to 3 reach throw null, which raises a NullPointerException.
     */
    public static String statusToString(int privacyHint) {
      String privacy = "UNKNOWN";
      if(privacyHint == 1) {
          privacy = "UNKNOWN";
      } else if (privacyHint == 2) {
          privacy = "NOT_REQUIRED";
      } else if (privacyHint == 3) {
          privacy = "REQUIRED";
      } else {
          throw null;
      }
      return privacy;
  }
  
    /**
     * Matching is exact and case-sensitive, so "required" raises IllegalArgumentException and null
     * raises NullPointerException; for example "REQUIRED" returns 3.
     */
    public static int statusFromString(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("UNKNOWN")) {
            return 1;
        } else {
            if (name.equals("NOT_REQUIRED")) {
                return 2;
            }
            if (name.equals("REQUIRED")) {
                return 3;
            }
            throw new IllegalArgumentException("No enum constant com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus.".concat(name));
        }
    }

}
