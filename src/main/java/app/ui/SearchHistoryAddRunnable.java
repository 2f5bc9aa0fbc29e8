/*
 * Records a search query as the newest history entry, both in the search bar's in-memory list and
 * in the search history table, and then signals the bar's handler.
 */
package app.ui;

import com.evtadex.operationmusic.ui.widget.SearchHistoryBar;

import app.model.SearchHistoryRecord;
import schedule.HistoryDaoHelper;

import java.sql.SQLException;
import java.util.List;

public final class SearchHistoryAddRunnable implements Runnable
{
    public final int kind;

    public final String query;

    public final SearchHistoryBar searchHistoryBar;

    public SearchHistoryAddRunnable(SearchHistoryBar searchHistoryBar, String query, int kind)
    {
        this.searchHistoryBar = searchHistoryBar;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final void run()
    {
        // Moves an existing entry to the front instead of adding a second copy: history [a, b, c]
        // with query b becomes [b, a, c].
        if (this.searchHistoryBar.history.contains(this.query)) {
            this.searchHistoryBar.history.remove(this.query);
        }
        this.searchHistoryBar.history.add(0, this.query);
        HistoryDaoHelper helper = HistoryDaoHelper.getInstance(this.searchHistoryBar.getContext());
        SearchHistoryRecord record = null;
        try {
            // The stored row is found by query text alone, whatever its kind. Only the first match
            // is deleted, and a failed delete is ignored.
            List rows = helper.dao.queryForEq("query", this.query);
            if ((rows != null) && (rows.size() > 0)) {
                record = (SearchHistoryRecord) rows.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (record != null) {
            HistoryDaoHelper deleteHelper = HistoryDaoHelper.getInstance(this.searchHistoryBar.getContext());
            try {
                deleteHelper.dao.delete(record);
            } catch (SQLException e) {
            }
        }
        // A new record with the current kind is always written, so the query's kind is replaced by
        // this search's kind.
        record = new SearchHistoryRecord();
        record.setQuery(this.query);
        record.setKind(this.kind);
        HistoryDaoHelper saveHelper = HistoryDaoHelper.getInstance(this.searchHistoryBar.getContext());
        try {
            saveHelper.dao.create(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Message 1 is sent with no delay, after both the list and the table are updated.
        this.searchHistoryBar.handler.sendEmptyMessageDelayed(1, 0L);
    }
}
