/*
 * Makes sure the stored name entries include each of the first 14 names in KindConstants.names,
 * then posts a RingtoneTabSetup with the full entry list to the fragment's handler. An empty table
 * is seeded with indices 0 to 13; otherwise only the missing names are appended after the highest
 * stored index. The listener field holds the FragmentRef given to the constructor and is cast back
 * to it at the end.
 */
package app.audio;

import android.content.Context;

import app.constant.KindConstants;
import app.database.DatabaseHelper;
import model.IndexedNameEntry;

import com.j256.ormlite.dao.Dao;

import ringtones.FragmentRef;
import ringtones.RingtoneTabSetup;

import schedule.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InitDefaultsTask implements Runnable {
    public final Context context;

    public final RingtoneLoader.LoadListener listener;


    public InitDefaultsTask(Context context, FragmentRef fragmentRef) {
        this.context = context;
        this.listener = fragmentRef;
    }

    @Override
    public final void run() {
        List orderedEntries;
        Context context = this.context;
        // Lazily creates the shared DatabaseHelper from the application context, so the singleton
        // does not hold on to this task's context.
        if (DatabaseHelper.instance == null) {
            DatabaseHelper.instance = new DatabaseHelper(context.getApplicationContext());
        }
        DatabaseHelper databaseHelper = DatabaseHelper.instance;
        List storedEntries = databaseHelper.getEntries();
        if (storedEntries == null || storedEntries.size() == 0) {
            // Fresh table: name i gets index i, so names[0] is stored with 0 and names[13] with
            // 13.
            for (int i = 0; i < 14; i++) {
                IndexedNameEntry indexedNameEntry = new IndexedNameEntry();
                indexedNameEntry.setName(KindConstants.names[i]);
                indexedNameEntry.setIndex(i);
                databaseHelper.saveEntry(indexedNameEntry);
            }
        } else {
            ArrayList missingNames = new ArrayList();
            // Exact, case-sensitive name comparison against each stored entry; a stored entry
            // whose name matches no constant is left in place.
            for (int i = 0; i < 14; i++) {
                String name = KindConstants.names[i];
                Iterator it = storedEntries.iterator();
                boolean found = false;
                while (true) {
                    if (it.hasNext()) {
                        if (name.equals(((IndexedNameEntry) it.next()).getName())) {
                            found = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!found) {
                    missingNames.add(KindConstants.names[i]);
                }
            }
            if (missingNames.size() > 0) {
                try {
                    orderedEntries = ((Dao) databaseHelper.dao).queryBuilder().orderBy("index", true).query();
                } catch (SQLException e) {
                    Logger.log(e.getMessage());
                    orderedEntries = null;
                }

                // The highest index is the last row of an ascending index query; for example,
                // stored indices 0 to 11 with two names missing give new indices 12 and 13. If
                // that query fails, numbering starts at 1.
                int lastIndex = 0;
                if (orderedEntries != null && orderedEntries.size() > 0) {
                    lastIndex = ((IndexedNameEntry) orderedEntries.get(orderedEntries.size() - 1)).getIndex();
                }
                int nextIndex = lastIndex + 1;
                for (int j = 0; j < missingNames.size(); j++) {
                    IndexedNameEntry newEntry = new IndexedNameEntry();
                    newEntry.setName((String) missingNames.get(j));
                    newEntry.setIndex(nextIndex + j);
                    databaseHelper.saveEntry(newEntry);
                }
            }
        }
        if (storedEntries != null) {
            storedEntries.clear();
        }
        List allEntries = databaseHelper.getEntries();
        FragmentRef fragmentRef = (FragmentRef) this.listener;
        fragmentRef.getClass();
        // Nothing is posted when the re-read returns null or an empty list, so the tabs are set up
        // only once entries exist.
        if (allEntries != null && allEntries.size() > 0) {
            fragmentRef.fragment.handler.post(new RingtoneTabSetup(fragmentRef, allEntries));
        }
    }
}
