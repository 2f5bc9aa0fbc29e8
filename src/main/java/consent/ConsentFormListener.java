/*
 * Callback that receives a consent form result, declared as non-null.
 */
package consent;

import androidx.annotation.RecentlyNonNull;

public interface ConsentFormListener {
  void onConsentFormResult(@RecentlyNonNull ConsentResult consentStatus);
}
