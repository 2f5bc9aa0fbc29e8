package consent;

import androidx.annotation.RecentlyNonNull;

/**
 * Called with a non-null error.
 */
public interface ConsentErrorListener {
  void onError(@RecentlyNonNull ConsentResult error);
}
