package format;

import java.util.Locale;

/** Texts of play times (mm:ss) and of file sizes. */
public final class TimeFormatter {
    /** Seconds as mm:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Milliseconds as mm:ss. */
    public static String format(long millis) {
        return formatDuration(millis / 1000);
    }

    public static String formatTime(long millis) { return format(millis); }

    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }
}
