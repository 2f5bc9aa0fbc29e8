/*
 * ORMLite open helper for the rate.db SQLite database at schema version 1, holding the Rate_Info
 * table for RateInfo rows. getDao hands out one DAO per entity class, cached by simple class name
 * for the helper's lifetime.
 */
package rate.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Set;

import logging.AppLog;

public final class RateDbHelper extends OrmLiteSqliteOpenHelper {

    public String logTag = "DataHelper ";
    /**
     * Maps a simple class name to its DAO; filled only by getDao.
     */
    public HashMap daoCache = new HashMap();


    public RateDbHelper(Context context) {
        super(context, "rate.db", null, 1);
    }
    @Override
    public final void close() {
        super.close();
        for (String key : (Set<String>)daoCache.keySet()) {
            Dao d = (Dao)daoCache.get(key);
        }
    }
    /**
     * Synchronized so concurrent callers asking for the same class get one cached DAO instead of
     * each creating and storing their own.
     */
    @Override
    public final synchronized Dao getDao(Class clasz) throws SQLException {
        Dao dao = null;
        String string = clasz.getSimpleName();
        if (daoCache.containsKey(string)) {
            Dao cached = (Dao)daoCache.get(string);
            dao = cached;
        }
        if (dao == null) {
            dao = super.getDao(clasz);
            daoCache.put(string, dao);
        }
        return dao;
    }

    @Override
    public final void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        AppLog.log(logTag + "onCreate");
        try {
            // Creation is skipped if the table already exists; failures are only printed, not
            // rethrown.
            TableUtils.createTableIfNotExists(connectionSource, RateInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only logs the two versions; existing tables are left unchanged on a version change.
        AppLog.log(logTag + "onUpgrade " + oldVersion + " " + newVersion);
    }

    public static RateDbHelper instance;
}
