/*
 * Stores each token and country pair in the token table once, then posts the pair to the server. A
 * 200 reply marks the record registered, and after that later calls for the same pair do nothing.
 */
package push;

import android.content.Context;

import org.json.JSONObject;

import app.database2.TokenDao;
import app.database2.TokenRecord;
import app.audio.JsonHttpClient;
import schedule.Logger;
import text.StringStore;

/** Keeps the messaging token per country and registers it with the app's server (whose base is hidden). */
public final class TokenReporter {
    public static TokenReporter instance;
    public final Context context;

    public TokenReporter(Context context) {
        // Holding the application context keeps this instance from retaining an activity.
        this.context = context.getApplicationContext();
    }

    public void report(String token, String loc) {
        // The shared TokenDao is created on first use.
        if (TokenDao.instance == null) {
            TokenDao.instance = new TokenDao(context);
        }
        TokenDao tokenDao = TokenDao.instance;
        TokenRecord record = tokenDao.findToken(token, loc);
        try {
            if (record == null) {
                record = new TokenRecord();
                record.setToken(token);
                record.setLoc(loc);
                record.setCreateTime(System.currentTimeMillis());
                tokenDao.dao.create(record);
            }
            // Once a record is registered, no network call is made.
            if (record.isRegister()) return;
            JSONObject json = new JSONObject().put("token", token).put("loc", loc);
            // postJson writes the response code into code[0].
            String[] code = new String[1];
            JsonHttpClient.postJson(json.toString(), StringStore.get(1561, "") + "local/token", code);
            // Any other code, or no code at all, leaves the record unregistered, so the next
            // report for this pair posts again.
            if ("200".equals(code[0])) {
                record.setRegister(true);
                tokenDao.dao.update(record);
            }
        } catch (Exception e) {
            // Database and network errors are only logged, and the caller sees no failure.
            Logger.log("TokenReporter failed " + e.getMessage());
        }
    }
}
