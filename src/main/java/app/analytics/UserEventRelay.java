/*
 * Keeps the dispatcher and registers a UserEventForwarder on the event source; the forwarder
 * reaches the dispatcher through this object's listener field.
 */
package app.analytics;

import bridge.EventBridge;
import connector.AnalyticsConnector;
import dispatch.EventDispatcher;

public final class UserEventRelay {
    public final EventBridge.Receiver listener;

    public UserEventRelay(AnalyticsConnector eventSource, EventDispatcher listener) {
        this.listener = listener;
        eventSource.register(new UserEventForwarder(this));
    }
}
