/*
 * Wraps the IndexedNameEntry DAO of the shared media.db helper. Every SQLException is logged
 * instead of being thrown.
 */
package app.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import model.IndexedNameEntry;
import schedule.Logger;

import java.sql.SQLException;
import java.util.List;

/** The ringtone categories' DAO over media.db (app.database2.DatabaseHelper). */
public final class DatabaseHelper {
    public static DatabaseHelper instance;
    public Dao<IndexedNameEntry, Long> dao;

    public DatabaseHelper(Context context) {
        try {
            // If this fails, dao stays null after logging, and later calls will hit a null dao.
            dao = app.database2.DatabaseHelper.getInstance(context).getDao(IndexedNameEntry.class);
        } catch (SQLException e) {
            Logger.log(e.getMessage());
        }
    }

    /** The stored categories in tab order. */
    public List<IndexedNameEntry> getEntries() {
        try {
            // Rows are sorted ascending on the "index" column, so they come back in tab order.
            return dao.queryBuilder().orderBy("index", true).query();
        } catch (SQLException e) {
            Logger.log(e.getMessage());
            // Callers get null, not an empty list, when the query fails.
            return null;
        }
    }

    public void saveEntry(IndexedNameEntry entry) {
        try {
            dao.create(entry);
        } catch (SQLException e) {
            Logger.log(e.getMessage());
        }
    }
}
