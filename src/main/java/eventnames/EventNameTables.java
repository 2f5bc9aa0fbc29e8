package eventnames;

/** Event names and their public counterparts, index for index (none mapped here). */
public final class EventNameTables {
    public static final String[] fromNames = {};
    public static final String[] toNames = {};
}
