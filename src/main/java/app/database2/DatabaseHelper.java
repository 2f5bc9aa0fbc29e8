/*
 * Opens and upgrades the SQLite database media.db at schema version 7 through ORMLite, and hands
 * out DAOs from a per-helper cache. The DAO classes in this package reach the database only
 * through getInstance followed by getDao, so they share one helper and one cached DAO per entity
 * class. Each table step runs in its own try block, so a failure is logged and the remaining
 * tables are still attempted.
 */
package app.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import app.model.CacheRecord;
import app.model.ChannelRecord;
import model.IndexedNameEntry;
import app.model.SearchHistoryRecord;
import app.state.MediaItem;
import schedule.Logger;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Set;

public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Lazily created singleton, set by the first getInstance call and reused after that.
     */
    public static DatabaseHelper instance;

    public String tag = "DataHelper ";

    /**
     * Maps a class's simple name to its DAO, so repeated getDao calls for one entity return the
     * same object.
     */
    public HashMap daoCache = new HashMap();

    public DatabaseHelper(Context context) {
        super(context, "media.db", null, 7);
    }

    /**
     * Only the first caller's context builds the helper; later contexts are ignored and the
     * existing instance is returned.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public final void close() {
        super.close();
        for (String key : (Set<String>) daoCache.keySet()) {
            Dao localObject = (Dao) daoCache.get(key);
        }
    }

    @Override
    public final synchronized Dao getDao(Class clazz) throws SQLException {
        Dao localObject = null;
        String str = clazz.getSimpleName();
        if (daoCache.containsKey(str)) {
            localObject = (Dao) daoCache.get(str);
        }
        if (localObject == null) {
            localObject = super.getDao(clazz);
            daoCache.put(str, localObject);
        }
        return localObject;
    }

    @Override
    public final void onCreate(SQLiteDatabase paramSQLiteDatabase, ConnectionSource connectionSource) {
        Logger.log(tag + "onCreate");
        try {
            TableUtils.createTableIfNotExists(connectionSource, SearchHistoryRecord.class);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, MediaItem.class);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, CacheRecord.class);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, ChannelRecord.class);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, IndexedNameEntry.class);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, app.database2.TokenRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, ConnectionSource connectionSource, int i, int j) {
        Logger.log(tag + "onUpgrade " + i + " " + j);

        if (i < 7) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, app.database2.TokenRecord.class);
            } catch (Exception localException6) {
                try {
                    localException6.printStackTrace();
                } catch (android.database.SQLException localSQLException6) {
                    return;
                }
            }
        }
        if (i < 6) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, app.model.ChannelRecord.class);
            } catch (Exception localException5) {
                try {
                    Logger.log(localException5.getMessage());
                } catch (android.database.SQLException localSQLException5) {
                    return;
                }
            }
        }
       if (i < 4) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, IndexedNameEntry.class);
            } catch (Exception localException4) {
                try {
                    Logger.log(localException4.getMessage());
                } catch (android.database.SQLException localSQLException4) {
                    return;
                }
            }
        }
    }
}
