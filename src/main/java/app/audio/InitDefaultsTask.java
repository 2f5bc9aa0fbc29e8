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

    /**
     * Ensures each of the 14 default names has a stored entry, then posts the tab setup on the
     * fragment's handler if any entries exist.
     */
    @Override
    public final void run() {
        List entries;
        Context context = this.context;
        if (DatabaseHelper.instance == null) {
            DatabaseHelper.instance = new DatabaseHelper(context.getApplicationContext());
        }
        DatabaseHelper databaseHelper = DatabaseHelper.instance;
        List entries2 = databaseHelper.getEntries();
        if (entries2 == null || entries2.size() == 0) {
            // On an empty table, names are stored with indices 0 to 13 in array order.
            for (int i = 0; i < 14; i++) {
                IndexedNameEntry indexedNameEntry = new IndexedNameEntry();
                indexedNameEntry.setName(KindConstants.names[i]);
                indexedNameEntry.setIndex(i);
                databaseHelper.saveEntry(indexedNameEntry);
            }
        } else {
            ArrayList arrayList = new ArrayList();
            // Collects names not yet stored; existing entries keep their indices.
            for (int i2 = 0; i2 < 14; i2++) {
                String str = KindConstants.names[i2];
                Iterator it = entries2.iterator();
                boolean z = false;
                while (true) {
                    if (it.hasNext()) {
                        if (str.equals(((IndexedNameEntry) it.next()).getName())) {
                            z = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!z) {
                    arrayList.add(KindConstants.names[i2]);
                }
            }
            if (arrayList.size() > 0) {
                try {
                    entries = ((Dao) databaseHelper.dao).queryBuilder().orderBy("index", true).query();
                } catch (SQLException e) {
                    Logger.log(e.getMessage());
                    entries = null;
                }

                // New names go after the highest stored index. For example, a last index of 13
                // gives 14, 15, and so on. If the ordered query finds no rows, numbering starts at
                // 1.
                int i3 = 0;
                if (entries != null && entries.size() > 0) {
                    i3 = ((IndexedNameEntry) entries.get(entries.size() - 1)).getIndex();
                }
                int i4 = i3 + 1;
                for (int i5 = 0; i5 < arrayList.size(); i5++) {
                    IndexedNameEntry indexedNameEntry2 = new IndexedNameEntry();
                    indexedNameEntry2.setName((String) arrayList.get(i5));
                    indexedNameEntry2.setIndex(i4 + i5);
                    databaseHelper.saveEntry(indexedNameEntry2);
                }
            }
        }
        // The first list is cleared and the table is re-read so the tabs include the entries just
        // saved.
        if (entries2 != null) {
            entries2.clear();
        }
        List entries3 = databaseHelper.getEntries();
        FragmentRef fragmentRef = (FragmentRef) this.listener;
        fragmentRef.getClass();
        if (entries3 != null && entries3.size() > 0) {
            fragmentRef.fragment.handler.post(new RingtoneTabSetup(fragmentRef, entries3));
        }
    }
}
