/*
 * A static slot for one tracker holding an Application reference.
 */
package common;

import android.app.Application;

/** Keeps the application. */
public final class ActivityTracker {
    public static ActivityTracker instance;
    public Application application;
}
