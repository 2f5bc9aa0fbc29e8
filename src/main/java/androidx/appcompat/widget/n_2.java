/*
 * a returns the milliseconds left in the offer, taken from two stored values and never below zero.
 * c formats seconds as hours, minutes and seconds; for example, 3725 gives "01:02:05".
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/** The VIP offer clock: the offer runs from trialTime for trialDate ms. */
public final class n_2 {
    public static long a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(d9.a_2.class.getName(), 0);
        long left = prefs.getLong("trialTime", 0) + prefs.getLong("trialDate", 0) - System.currentTimeMillis();
        // With neither key stored, the sum is 0 minus now, which is negative, so 0 is returned.
        return Math.max(0, left);
    }

    public static String c(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
