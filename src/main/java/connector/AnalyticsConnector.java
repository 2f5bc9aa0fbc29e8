/*
 * Lets a listener register for analytics events, each delivered with time, parameters, origin and
 * name.
 */
package connector;

import android.os.Bundle;

/** Source of logged analytics events. */
public interface AnalyticsConnector {
    void register(EventListener listener);

    interface EventListener {
        void onEvent(long timeMillis, Bundle params, String origin, String eventName);
    }
}
