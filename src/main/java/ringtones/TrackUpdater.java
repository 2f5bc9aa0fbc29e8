/*
 * Runnable that writes each entry back to the database through the shared DatabaseHelper DAO, one
 * update per entry in list order. It creates the helper lazily if none exists yet. An entry whose
 * update throws SQLException is logged and skipped.
 */
package ringtones;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import schedule.Logger;

import app.database.DatabaseHelper;

import model.IndexedNameEntry;

import java.sql.SQLException;
import java.util.List;

public final class TrackUpdater implements Runnable {

    public final List<IndexedNameEntry> entries;

    public final Context context;

    public TrackUpdater(List<IndexedNameEntry> list, Context context) {
        this.entries = list;
        this.context = context;
    }

    @Override
    public final void run() {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            IndexedNameEntry entry = this.entries.get(i);
            // Built from the application context, so the shared helper is not tied to the context
            // of a single screen.
            if (DatabaseHelper.instance == null) {
                DatabaseHelper.instance = new DatabaseHelper(this.context.getApplicationContext());
            }
            try {
                ((Dao) DatabaseHelper.instance.dao).update(entry);
            } catch (SQLException e) {
                // A failed update is only logged and the loop goes on, so one bad row does not
                // stop the rest.
                Logger.log(e.getMessage());
            }
        }
    }
}
