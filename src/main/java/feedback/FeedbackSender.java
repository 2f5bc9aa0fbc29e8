package feedback;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import schedule.Logger;

/** Posts a feedback text with its star to the log URL the application stored (its server base is hidden). */
public final class FeedbackSender {
    public static boolean send(Context context, String text, int star) {
        String url = context.getSharedPreferences(FeedbackSender.class.getName(), 0).getString("log_url", "");
        try {
            JSONObject json = new JSONObject().put("content", text).put("star", star)
                    .put("model", Build.MODEL).put("andv", Build.VERSION.SDK_INT).put("pkg", context.getPackageName());
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/json;charset=utf8"), json.toString())).build();
            Response response = new OkHttpClient().newCall(request).execute();
            return response.code() == 200;
        } catch (Exception e) {
            Logger.log("FeedbackSender failed " + e.getMessage());
            return false;
        }
    }
}
