/*
 * Posts a JSON string to a URL synchronously with OkHttp and returns the response body only for
 * status 200.
 */
package app.audio;

import schedule.Logger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class JsonHttpClient {
    /**
     * post接口并获取返回json数据
     */
    public static String postJson(String str, String api, String[] output) {
        // Stays the empty string for any non-200 status or caught failure. output[0] receives the
        // status code as text or the exception message, so callers must pass an array of length at
        // least one. For example, a 404 returns "" with output[0] set to "404", and a malformed
        // URL is caught the same way.
        String json = "";

        MediaType jsonType = MediaType.parse("application/json;charset=utf8");
        RequestBody requestBody = RequestBody.create(jsonType, str);

        Response response;
        try {
        Request request = new Request.Builder()
                .url(api)
                .post(requestBody)
                .build();

        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .build();

            // Blocks until the response arrives, so callers should be off the main thread.
            response = mOkHttpClient.newCall(request).execute();

            if (response.code() == 200) {
                json = response.body().string();
                output[0] = response.code() + "";

            } else {
                String content = response.body().string();
                Logger.log("post:" + content + " api :");
                output[0] = response.code() + "";
            }

        } catch (IOException | IllegalArgumentException e) {
            Logger.log("post Exception :" + e.getMessage() + " api :");
            output[0] = e.getMessage() + "";
        }

        return json;
    }
}
