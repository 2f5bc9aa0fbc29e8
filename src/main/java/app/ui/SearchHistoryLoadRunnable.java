package app.ui;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.evtadex.operationmusic.ui.widget.SearchHistoryBar;

import app.model.SearchHistoryRecord;
import schedule.HistoryDaoHelper;
import schedule.Logger;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

/**
 * Loads stored search queries of one kind into the bar's history list.
 */
public final class SearchHistoryLoadRunnable implements Runnable
{
    public final Context context;

    public final int kind;

    public final SearchHistoryBar searchHistoryBar;

    public SearchHistoryLoadRunnable(SearchHistoryBar paramSearchHistoryBar, Context paramContext, int paramInt)
    {
        this.searchHistoryBar = paramSearchHistoryBar;
        this.context = paramContext;
        this.kind = paramInt;
    }

    @Override
    public final void run()
    {
        HistoryDaoHelper helper = HistoryDaoHelper.getInstance(this.context);
        List localList;
        try {
            // Newest rows come first by id, filtered on the "where" column equal to kind.
            localList = ((Dao) helper.dao).queryBuilder().orderBy("id", false).where().eq("where", Integer.valueOf(this.kind)).query();
        } catch (SQLException e) {
            Logger.log(e.getMessage());
            localList = null;
        }
        // When the query fails or finds nothing, history is left as it was and the message is
        // still sent.
        if ((localList != null) && (localList.size() > 0))
        {
            Iterator localIterator = localList.iterator();
            while (localIterator.hasNext()) {
                // Appends to the existing list without clearing it, so running twice repeats
                // entries.
                this.searchHistoryBar.history.add(((SearchHistoryRecord)localIterator.next()).getQuery());
            }
        }
        // Message 1 tells the bar's handler the history changed.
        this.searchHistoryBar.handler.sendEmptyMessageDelayed(1, 0L);
    }
}
