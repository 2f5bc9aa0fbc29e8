/*
 * Forwards an analytics event to the registry's dispatcher under code 2, but only when its name is
 * in the registry's allowed set. The name goes into a bundle under "events", translated through
 * the event name tables when a translation exists. All other events are dropped.
 */
package app.analytics;

import android.os.Bundle;

import connector.AnalyticsConnector;
import dispatch.EventDispatcher;
import eventnames.EventNameTables;

import util.StringUtils;

public final class AllowedEventListener implements AnalyticsConnector.EventListener {
    public final AllowedEventsRegistry owner;

    public AllowedEventListener(AllowedEventsRegistry registry) {
        this.owner = registry;
    }

    @Override // connector.AnalyticsConnector.EventListener
    public final void onEvent(long timeMillis, Bundle params, String origin, String eventName) {
        AllowedEventsRegistry registry = owner;
        if (registry.allowedEvents.contains(eventName)) {
            Bundle bundle = new Bundle();
            // A null result means the tables have no mapping, so the raw event name is sent
            // instead.
            String translated = StringUtils.translate(eventName, EventNameTables.fromNames, EventNameTables.toNames);
            bundle.putString("events", translated != null ? translated : eventName);
            ((EventDispatcher) registry.listener).dispatch(2, bundle);
        }
    }
}
