/*
 * Builds one DAO for search history records on top of the app's DatabaseHelper, created on first
 * request.
 */
package schedule;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import app.database2.DatabaseHelper;
import app.model.SearchHistoryRecord;

import java.sql.SQLException;

/** The search history DAO over media.db. */
public final class HistoryDaoHelper {
    public static HistoryDaoHelper instance;
    public Dao<SearchHistoryRecord, Long> dao;

    public HistoryDaoHelper(Context context) {
        try {
            // If getDao throws, the error is only logged and dao stays null.
            dao = DatabaseHelper.getInstance(context.getApplicationContext()).getDao(SearchHistoryRecord.class);
        } catch (SQLException e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * Synchronized so that concurrent first calls create just one helper; the context passed on
     * later calls is not used.
     */
    public static synchronized HistoryDaoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryDaoHelper(context);
        }
        return instance;
    }
}
