/*
 * Holds the Android context that RateFetchTask reads for the rate URL resource and for the
 * database helper lookup.
 */
package app.rate;

import android.content.Context;

import http.BaseClient;

public final class ExchangeRateManager extends BaseClient {
    public static ExchangeRateManager instance = null;
    public Context context = null;

    // Implemented by listeners handed to RateFetchTask.
    public interface Callback {
    }

    public ExchangeRateManager(Context context) {
        this.context = context;
    }
}
