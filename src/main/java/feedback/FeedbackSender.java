package feedback;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import app.audio.JsonHttpClient;
import schedule.Logger;

/** Posts a feedback text with its star to the log URL the application stored (its server base is hidden). */
public final class FeedbackSender {
    public static boolean send(Context context, String text, int star) {
        String url = context.getSharedPreferences(FeedbackSender.class.getName(), 0).getString("log_url", "");
        try {
            JSONObject json = new JSONObject().put("content", text).put("star", star)
                    .put("model", Build.MODEL).put("andv", Build.VERSION.SDK_INT).put("pkg", context.getPackageName());
            String[] code = new String[1];
            JsonHttpClient.postJson(json.toString(), url, code);
            return "200".equals(code[0]);
        } catch (Exception e) {
            Logger.log("FeedbackSender failed " + e.getMessage());
            return false;
        }
    }
}
