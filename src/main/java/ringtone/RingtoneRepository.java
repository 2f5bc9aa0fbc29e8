/*
 * Fetches pages of ringtone metadata from a server and merges them into the local media database.
 * fetchRingtones looks up the next page number for the category and the current locale country,
 * posts a page request, turns the returned JSON into MediaItems, inserts new ones or updates
 * stored ones, then advances the stored page. enqueue registers a callback and starts a
 * RefreshRingtonesTask thread when none is marked as running; the task then runs every registered
 * waiter. The loading flag and the two lists are shared between the calling thread and the worker
 * threads.
 */
package ringtone;

import android.content.Context;

import app.audio.JsonHttpClient;

import com.j256.ormlite.dao.Dao;

import channel.SectionUtils;

import schedule.Logger;
import schedule.PageRecordStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.database2.MediaDao;

import app.state.MediaItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import records.PageRecord;

import remote.ServerConfig;

import util.StringUtils;

public final class RingtoneRepository extends JsonHttpClient {
    public static RingtoneRepository instance;
    public Context context;
    /**
     * Written by worker threads and read by enqueue on the caller's thread, so volatile keeps the
     * latest value visible.
     */
    public volatile boolean loading;
    /**
     * Runnables that RefreshRingtonesTask runs after each refresh, guarded by synchronizing on
     * this list.
     */
    public ArrayList waiters = new ArrayList();
    /**
     * RingtoneCallbacks that LoadRingtonesTask calls with the newly stored items.
     */
    public ArrayList listeners = new ArrayList();

    public interface RingtoneCallback {
        void onLoaded(ArrayList arrayList);
    }

    /**
     * Returns only the items inserted by this call, read back from the database; items that
     * already existed are updated but not returned. The result is empty when the request fails,
     * the code is not 0, any item lacks a field, or everything was already stored.
     */
    public static ArrayList fetchRingtones(RingtoneRepository ringtoneRepository, int category) {
        ArrayList items = new ArrayList();
        // One-element holder passed to postJson; it is not read afterwards in this method.
        String[] errorMsg = new String[1];
        PageRecord pageRecord = PageRecordStore.getInstance(ringtoneRepository.context).find(category, Locale.getDefault().getCountry());
        int pageNum;
        // The first fetch for a category and country starts at page 1 and stores a record for it.
        if (pageRecord == null) {
            PageRecord newRecord = new PageRecord();
            newRecord.setPage(1);
            newRecord.setCountry(Locale.getDefault().getCountry());
            newRecord.setType(category);
            PageRecordStore store = PageRecordStore.getInstance(ringtoneRepository.context);
            int created;
            try {
                // A failed insert is logged and counted as 0 rows, but the request still goes out
                // using page 1 from the in-memory record.
                created = ((Dao) store.dao).create(newRecord);
            } catch (Exception e) {
                Logger.log(e.getMessage());
                created = 0;
            }
            Logger.log("MediaDao insert " + created);
            pageNum = newRecord.getPage();
        } else {
            pageNum = pageRecord.getPage();
        }
        String response = postJson((new RingtonePageRequest(ringtoneRepository.context, category, pageNum).toJson()).toString(), ServerConfig.getString(1561, "") + "spotify/ringtones", errorMsg);
        SectionUtils result = null;
        try {
            JSONObject jo = new JSONObject(response);
            // Only code 0 is treated as success; any other code leaves result null, so nothing is
            // stored and the page does not advance.
            if (jo.getInt("code") == 0) {
                result = new SectionUtils(9);
                ArrayList ringtones = new ArrayList();
                JSONArray array = jo.getJSONArray("data");
                // Walks the array from last to first, so server data [a, b, c] ends up as [c, b,
                // a].
                int i = array.length() - 1;
                while (i >= 0) {
                    // A missing key makes getString or getInt throw, which abandons the whole
                    // page; payload is only set after the loop, so nothing from the page is
                    // stored.
                    JSONObject ringtoneJsonObject = array.getJSONObject(i);
                    String mediaId = ringtoneJsonObject.getString("mediaId");
                    String title = ringtoneJsonObject.getString("title");
                    String description = ringtoneJsonObject.getString("desc");
                    String artists = ringtoneJsonObject.getString("artists");
                    String album = ringtoneJsonObject.getString("album");
                    String thumbnailsUrlDefault = ringtoneJsonObject.getString("");
                    String thumbnailsUrlMedium = ringtoneJsonObject.getString("");
                    String thumbnailsUrlHigh = ringtoneJsonObject.getString("");
                    int kind = ringtoneJsonObject.getInt("kind");
                    String previous = ringtoneJsonObject.getString("previewUrl");
                    String externalUrls = ringtoneJsonObject.getString("externalUrls");
                    int type = ringtoneJsonObject.getInt("type");
                    String loc = ringtoneJsonObject.getString("");
                    // The channel comes from each item's own type field, not from the requested
                    // category.
                    String channelId = SectionUtils.toChannelId(type);
                    // Any empty thumbnail URL falls back to the bundled default image asset.
                    if (StringUtils.isEmpty(thumbnailsUrlDefault)) {
                        thumbnailsUrlDefault = "file:///android_asset/ringtones_default.png";
                    }
                    if (StringUtils.isEmpty(thumbnailsUrlMedium)) {
                        thumbnailsUrlMedium = "file:///android_asset/ringtones_default.png";
                    }
                    if (StringUtils.isEmpty(thumbnailsUrlHigh)) {
                        thumbnailsUrlHigh = "file:///android_asset/ringtones_default.png";
                    }
                    MediaItem item = new MediaItem();
                    item.setTitle(title);
                    item.setMediaId(mediaId);
                    item.appendChannelId(channelId);
                    item.setDescription(description);
                    item.setArtists(artists);
                    item.setAlbum(album);
                    item.setThumbnailsUrlDefault(thumbnailsUrlDefault);
                    item.setThumbnailsUrlMedium(thumbnailsUrlMedium);
                    item.setThumbnailsUrlHigh(thumbnailsUrlHigh);
                    item.setKind(kind);
                    item.setPrevious(previous);
                    item.setExternalUrls(externalUrls);
                    // An empty loc is not appended to a new item.
                    if (!StringUtils.isEmpty(loc)) {
                        item.appendLoc(loc);
                    }
                    ringtones.add(item);
                    i--;
                }
                result.payload = ringtones;
            }
        } catch (JSONException e) {
            Logger.log(e.getMessage());
        }
        // Items are merged and the page advanced only when at least one item was parsed.
        if (!(result == null || result.payload == null || ((List) result.payload).size() <= 0)) {
            for (MediaItem fetched : (List<MediaItem>) result.payload) {
                // New media ids are inserted and then read back, so the returned list holds the
                // stored rows.
                if (!MediaDao.getInstance(ringtoneRepository.context).hasMedia(fetched.getMediaId())) {
                    MediaDao.getInstance(ringtoneRepository.context).insert(fetched);
                    MediaItem mediaItem = MediaDao.getInstance(ringtoneRepository.context).findByMediaId(fetched.getMediaId());
                    if (mediaItem != null) {
                        items.add(mediaItem);
                    }
                } else {
                    // For a known id, the channel and loc are appended and the preview URL is
                    // replaced only when the new one is non-empty.
                    MediaItem storedItem = MediaDao.getInstance(ringtoneRepository.context).findByMediaId(fetched.getMediaId());
                    if (storedItem != null) {
                        storedItem.appendChannelId(fetched.getChannelId());
                        if (!StringUtils.isEmpty(fetched.getPrevious())) {
                            storedItem.setPrevious(fetched.getPrevious());
                        }
                        storedItem.appendLoc(fetched.getLoc());
                        MediaDao.getInstance(ringtoneRepository.context).update(storedItem);
                    }
                }
            }
            // Re-reads the record and advances it, e.g. from page 1 to 2, so the next fetch asks
            // for the following page; if no record was stored, the page stays where it is.
            PageRecord nextRecord = PageRecordStore.getInstance(ringtoneRepository.context).find(category, Locale.getDefault().getCountry());
            if (nextRecord != null) {
                nextRecord.setPage(nextRecord.getPage() + 1);
                PageRecordStore store = PageRecordStore.getInstance(ringtoneRepository.context);
                try {
                    ((Dao) store.dao).update(nextRecord);
                } catch (SQLException e) {
                    Logger.log(e.getMessage());
                }
            }
        }
        return items;
    }

    /**
     * The callback is added only once, judged by equals. If a refresh is already marked as
     * running, this call just joins it and its force flag is not used.
     */
    public final void enqueue(Runnable callback, int category, boolean force) {
        synchronized (waiters) {
            if (!waiters.contains(callback)) {
                waiters.add(callback);
            }
        }
        if (!loading) {
            loading = true;
            new Thread(new RefreshRingtonesTask(this, category, force)).start();
        }
    }

    public RingtoneRepository(Context context) {
        this.context = context;
    }
}
