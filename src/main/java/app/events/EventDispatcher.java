package app.events;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus for playlist changes. */
public final class EventDispatcher {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
