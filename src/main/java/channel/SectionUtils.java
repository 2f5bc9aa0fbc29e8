package channel;

import app.constant.KindConstants;

/** Maps a category name to its request type and back; an instance carries a parsed page. */
public final class SectionUtils {
    public int code;
    public Object payload;

    public SectionUtils(int code) {
        this.code = code;
    }

    public static int getSectionFrom(String where) {
        for (int i = 0; i < KindConstants.names.length; i++) {
            if (KindConstants.names[i].equals(where)) {
                return i;
            }
        }
        return 0;
    }

    public static String toChannelId(int type) {
        return type >= 0 && type < KindConstants.names.length ? KindConstants.names[type] : "";
    }
}
