package app.analytics;

import java.util.HashSet;

/** Event names that are not forwarded (none here). */
public final class EventNames {
    public static final HashSet excludedEvents = new HashSet();
}
