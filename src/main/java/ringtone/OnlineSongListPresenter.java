/*
 * Starts a new thread that posts a request built from the search word and parses the reply through
 * RecommendResult. It then calls back with a list, which stays empty on any failure.
 */
package ringtone;

import android.content.Context;

import java.util.ArrayList;

import app.audio.PlaylistLoader;
import model.RecommendResult;
import remote.ServerConfig;
import schedule.Logger;

/** Online search: posts the word as a ringtone request and lists the rows the server sends back. */
public final class OnlineSongListPresenter extends PlaylistLoader {
    public OnlineSongListPresenter(Context context) {
        super(context);
    }

    @Override
    public void loadPlaylist(String word, int listType, LoadListener callback) {
        new Thread(() -> {
            String[] error = new String[1];
            String response = postJson(new ArtistRingtoneRequest(context, word, 20).toJson().toString(),
                    ServerConfig.getString(1561, "") + "spotify/ringtones", error);
            ArrayList items = new ArrayList();
            try {
                // Any parse failure, including a null or malformed response, lands in the catch
                // and leaves the list empty.
                items = RecommendResult.from(context, response).items;
            } catch (Exception e) {
                Logger.log("search " + word + " failed " + error[0]);
            }
            // The callback runs on the worker thread, not on the UI thread.
            callback.onLoaded(items);
        }).start();
    }
}
