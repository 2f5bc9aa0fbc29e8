package consent;

import androidx.annotation.RecentlyNonNull;

import p5.l_2;

/**
 * Called with a non-null l_2 error.
 */
public interface ConsentErrorListener {
  void onConsentError(@RecentlyNonNull l_2 error);
}
