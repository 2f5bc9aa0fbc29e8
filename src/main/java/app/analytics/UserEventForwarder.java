/*
 * Forwards user events to the relay's dispatcher under code 3. An event passes only if its origin
 * is non-null, is not "crash", and its name is not in EventNames.excludedEvents. The bundle
 * carries the name, the timestamp and the original params bundle.
 */
package app.analytics;

import android.os.Bundle;

import connector.AnalyticsConnector;
import dispatch.EventDispatcher;

public final class UserEventForwarder implements AnalyticsConnector.EventListener {
    public final UserEventRelay relay;

    public UserEventForwarder(UserEventRelay relay) {
        this.relay = relay;
    }

    @Override // connector.AnalyticsConnector.EventListener
    public final void onEvent(long timeMillis, Bundle params, String origin, String eventName) {
        // Events with a null origin are dropped along with crash-origin ones.
        if (origin != null && !origin.equals("crash") && !EventNames.excludedEvents.contains(eventName)) {
            Bundle bundle = new Bundle();
            bundle.putString("name", eventName);
            bundle.putLong("timestampInMillis", timeMillis);
            bundle.putBundle("params", params);
            ((EventDispatcher) relay.listener).dispatch(3, bundle);
        }
    }
}
