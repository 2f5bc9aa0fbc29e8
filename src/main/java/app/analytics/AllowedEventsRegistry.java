/*
 * Holds the allowed event names and the dispatcher, and hooks an AllowedEventListener onto the
 * event source, which reads both back through this object.
 */
package app.analytics;

import bridge.EventBridge;
import connector.AnalyticsConnector;
import dispatch.EventDispatcher;

import java.util.HashSet;

public final class AllowedEventsRegistry {
    public final EventBridge.Receiver listener;
    public final HashSet allowedEvents;

    public AllowedEventsRegistry(AnalyticsConnector eventSource, EventDispatcher listener) {
        this.listener = listener;
        eventSource.register(new AllowedEventListener(this));
        // The set starts empty, so no event is forwarded until names are added to it.
        allowedEvents = new HashSet();
    }
}
