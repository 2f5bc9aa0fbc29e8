/*
 * Holds one DAO for page records, created on first request, and makes sure their table exists
 * before use. find looks up the record for a given category type and country.
 */
package schedule;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.TableUtils;

import app.database2.DatabaseHelper;
import records.PageRecord;

import java.sql.SQLException;
import java.util.List;

/** The PageRecord DAO over media.db. */
public final class PageRecordStore {
    public static PageRecordStore instance;
    public Dao<PageRecord, Long> dao;

    public PageRecordStore(Context context) {
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(context.getApplicationContext());
            // createTableIfNotExists leaves an existing table untouched, so this is safe on every
            // start.
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), PageRecord.class);
            dao = helper.getDao(PageRecord.class);
        } catch (SQLException e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * Synchronized so that concurrent first calls build just one store.
     */
    public static synchronized PageRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new PageRecordStore(context);
        }
        return instance;
    }

    public PageRecord find(int type, String country) {
        try {
            // SelectArg binds the type and country as query arguments instead of placing them
            // directly in the SQL text.
            List<PageRecord> list = dao.queryBuilder().where().eq("type", new SelectArg(type)).and().eq("country", new SelectArg(country)).query();
            // If several rows match, the first one returned is used; if none match, the result is
            // null.
            return list.isEmpty() ? null : list.get(0);
        } catch (SQLException e) {
            // Query errors are logged and treated as not found.
            Logger.log(e.getMessage());
            return null;
        }
    }
}
