/*
 * Builds a ringtone request for one artist by adding the artist name and an artists field to the
 * base request JSON.
 */
package ringtone;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArtistRingtoneRequest extends RingtoneRequest {
    public String artistName;

    public ArtistRingtoneRequest(Context context, String artistName, int maxResults) {
        super(context, maxResults);
        this.artistName = artistName;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jbo = super.toJson();
        try {
            // String concatenation turns a null artistName into the text "null".
            jbo.put("", "" + this.artistName);
            jbo.put("artists", "null");
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return jbo;
    }
}
