/*
 * Builds a request that carries a token and an explicit country instead of the locale's country.
 */
package ringtone;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenRingtoneRequest extends RingtoneRequest {
    public String token;

    public TokenRingtoneRequest(Context context, String token, String country) {
        // Passes 0 as maxResults, so the JSON sends maxResults 0.
        super(context, 0);
        this.token = token;
        // Overwrites the locale country that the base constructor set.
        this.country = country;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jbo = super.toJson();
        try {
            // A null token is sent as the text "null".
            jbo.put("token", "" + this.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jbo;
    }
}
