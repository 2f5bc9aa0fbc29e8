/*
 * Wraps the ORMLite DAO for MediaItem rows behind a lazily built singleton, with insert, update
 * and lookups by media id, path, any field, search query or channel. Every method catches the SQL
 * error itself. Lookups then return false or null, and writes only log, so a null result can mean
 * either no match or a failure.
 */
package app.database2;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import schedule.Logger;

import app.state.MediaItem;

import java.sql.SQLException;
import java.util.List;

public final class MediaDao {

    public static MediaDao instance;
    /**
     * Obtained from the shared DatabaseHelper; if that fails, the error is logged and the field
     * stays null.
     */
    public Dao<MediaItem, Integer> dao;

    public MediaDao(Context context)
    {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(MediaItem.class);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    public static MediaDao getInstance(Context context)
    {
        if (instance == null) {
            // The application context is used so the singleton does not hold the caller's
            // activity.
            instance = new MediaDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * True when at least one row has the given mediaId; false when none match or the query throws.
     */
    public final boolean hasMedia(String mediaId)
    {
        boolean result = false;
        try {

            List query = dao.queryForEq("mediaId", mediaId);
            if ((query != null) && (query.size() > 0) ) {
                result = true;
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The logged result is the row count returned by create, or 0 if creation threw.
     */
    public final void insert(MediaItem media)
    {
        int result = 0;
        try
        {
            result = this.dao.create(media);
        }
        catch (Exception e)
        {
            Logger.log(e.getMessage());
        }
        Logger.log("MediaDao insert " + result);
    }

    public final List queryByField(Object obj, String field)
    {
        List result = null;
        try
        {
            result = this.dao.queryForEq(field, obj);
        }
        catch (SQLException sqle)
        {
            Logger.log(sqle.getMessage());
        }
        return result;
    }

    /**
     * The query column holds comma-separated values. The four LIKE patterns match the term in the
     * middle, at the start, at the end, or as the whole value: for a stored "rock,pop,jazz" and
     * the query "pop", the pattern "%,pop,%" matches. Single quotes are doubled, and the query
     * must be non-null because replace is called on it.
     */
    public final List<MediaItem> findByQueryAndKind(int kind, String query)
    {
        List result = null;
        try {
            result = dao.queryBuilder().where().like("query", "%," + query.replace("'", "''") + ",%").or().like("query", query.replace("'", "''") + ",%").or().like("query", "%," + query.replace("'", "''")).or().like("query", query.replace("'", "''")).and().eq("kind", kind).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same comma-list matching on channelId, fixed to kind 2, newest first by descending
     * id.
     */
    public final List<MediaItem> findByChannelId(String paramString)
    {
        List result = null;
        try {
            result = this.dao.queryBuilder().orderBy("id", false).where().like("channelId", "%," + paramString.replace("'", "''") + ",%").or().like("channelId", paramString.replace("'", "''") + ",%").or().like("channelId", "%," + paramString.replace("'", "''")).or().like("channelId", paramString.replace("'", "''")).and().eq("kind", 2).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the first row with this mediaId, or null when none exists or the query fails.
     */
    public final MediaItem findByMediaId(String paramString) {
        MediaItem result = null;
        try {
            List query = this.dao.queryForEq("mediaId", paramString);
            if ((query != null) && (query.size() > 0)) {
                result = (MediaItem)query.get(0);
            }
        }
        catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }
        return result;
    }

    /**
     * Same lookup as findByMediaId, but on the media_path column.
     */
    public final MediaItem findByMediaPath(String paramString) {
        MediaItem result = null;
        try {
            List localList = this.dao.queryForEq("media_path", paramString);
            if ((localList != null) && (localList.size() > 0)) {
                result = (MediaItem)localList.get(0);
            }
        }
        catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }
        return result;
    }

    public final void update(MediaItem media) {
        try {
            this.dao.update(media);
        }
        catch (SQLException localSQLException)
        {
            Logger.log(localSQLException.getMessage());
        }
    }
}
