/*
 * Builds a paged ringtone request carrying a category type and page number on top of the common
 * request fields.
 */
package ringtone;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class RingtonePageRequest extends RingtoneRequest {
    public int page;
    public int type;

    public RingtonePageRequest(Context context, int type, int page) {
        // Each page asks for 20 results.
        super(context, 20);
        this.page = page;
        this.type = type;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jbo = super.toJson();
        try {
            // Replaces the base object's numeric page 1 with this page as a string, e.g. page 3 is
            // sent as "3".
            jbo.put("page", "" + this.page);
            jbo.put("type", "" + this.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jbo;
    }
}
