package app.constant;

/** The ringtone categories and the comma-separated value lists stored in media rows. */
public final class KindConstants {
    public static final String[] names = {"Trending", "IRingtones", "Alarm", "Notification", "Sleeping", "Stay-home",
            "Games", "Fitness", "Party", "Atmosphere", "Love", "Village", "Driving", "Cooking-Dining"};

    /** Whether the comma-separated list holds the value as a whole element. */
    public static boolean matches(String list, String value) {
        if (list == null || value == null) {
            return false;
        }
        for (String s : list.split(",")) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
