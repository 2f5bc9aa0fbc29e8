/*
 * Loads the stored search queries of one kind into the search bar's history list, then signals the
 * bar's handler.
 */
package app.ui;

import android.content.Context;

import com.evtadex.operationmusic.ui.widget.SearchHistoryBar;

import app.model.SearchHistoryRecord;
import schedule.HistoryDaoHelper;
import schedule.Logger;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public final class SearchHistoryLoadRunnable implements Runnable
{
    public final Context context;

    public final int kind;

    public final SearchHistoryBar searchHistoryBar;

    public SearchHistoryLoadRunnable(SearchHistoryBar searchHistoryBar, Context context, int kind)
    {
        this.searchHistoryBar = searchHistoryBar;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run()
    {
        HistoryDaoHelper helper = HistoryDaoHelper.getInstance(this.context);
        List rows;
        try {
            // Selects rows whose where column equals kind, newest first by descending id. A query
            // error is logged and treated as no rows.
            rows = helper.dao.queryBuilder().orderBy("id", false).where().eq("where", Integer.valueOf(this.kind)).query();
        } catch (SQLException e) {
            Logger.log(e.getMessage());
            rows = null;
        }
        if ((rows != null) && (rows.size() > 0))
        {
            Iterator iterator = rows.iterator();
            while (iterator.hasNext()) {
                // Queries are appended to what the list already holds; the list is not cleared
                // first.
                this.searchHistoryBar.history.add(((SearchHistoryRecord)iterator.next()).getQuery());
            }
        }
        // The handler gets message 1 even when nothing was loaded.
        this.searchHistoryBar.handler.sendEmptyMessageDelayed(1, 0L);
    }
}
