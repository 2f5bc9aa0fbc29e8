/*
 * Turns a server JSON reply into media items and stores each unseen one in the media database. It
 * returns the stored row wherever one exists, so callers get database-backed items in the order
 * the server sent them.
 */
package model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.database2.MediaDao;
import app.state.MediaItem;

/** Ringtones listed by the server (its "data" array), each kept as a row of media.db. */
public final class RecommendResult {
    public ArrayList<MediaItem> items = new ArrayList<>();

    public static RecommendResult from(Context context, String json) throws JSONException {
        RecommendResult result = new RecommendResult();
        JSONArray array = new JSONObject(json).getJSONArray("data");
        MediaDao dao = MediaDao.getInstance(context);
        for (int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            MediaItem item = new MediaItem();
            // mediaId and title are required, so a missing key throws; the other fields fall back
            // to opt defaults, such as an empty string, and kind falls back to 2.
            item.setMediaId(jo.getString("mediaId"));
            item.setTitle(jo.getString("title"));
            item.setDescription(jo.optString("desc"));
            item.setArtists(jo.optString("artists"));
            item.setAlbum(jo.optString("album"));
            item.setKind(jo.optInt("kind", 2));
            item.setPrevious(jo.optString("previewUrl"));
            item.setExternalUrls(jo.optString("externalUrls"));
            // Every item gets the bundled default image at all three sizes.
            item.setThumbnailsUrlDefault("file:///android_asset/ringtones_default.png");
            item.setThumbnailsUrlMedium("file:///android_asset/ringtones_default.png");
            item.setThumbnailsUrlHigh("file:///android_asset/ringtones_default.png");
            // Only unseen ids are inserted, so the same list arriving twice adds no duplicate
            // rows.
            if (!dao.hasMedia(item.getMediaId())) {
                dao.insert(item);
            }
            // The row is read back so the result holds the stored version; the parsed item is used
            // only when this lookup finds nothing.
            MediaItem stored = dao.findByMediaId(item.getMediaId());
            result.items.add(stored != null ? stored : item);
        }
        return result;
    }
}
