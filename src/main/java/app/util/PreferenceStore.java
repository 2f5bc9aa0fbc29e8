package app.util;

import android.content.Context;

import common.ActivityTracker;

/** Shared holder of the application context that PreferenceUtil writes through. */
public final class PreferenceStore {
    public static PreferenceStore instance;
    public Context context = ActivityTracker.instance == null ? null : ActivityTracker.instance.application;
}
