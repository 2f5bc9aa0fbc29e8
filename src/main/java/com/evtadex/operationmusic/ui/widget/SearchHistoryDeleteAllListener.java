/*
 * On click, deletes every stored search row through the history DAO, then empties the bar's
 * in-memory list and queues a redraw.
 */
package com.evtadex.operationmusic.ui.widget;

import android.view.View;

import java.sql.SQLException;

import schedule.HistoryDaoHelper;
import schedule.Logger;

/** Confirmed clear: every stored search word goes, and the bar empties. */
public final class SearchHistoryDeleteAllListener implements View.OnClickListener {
    public final SearchHistoryBar searchHistoryBar;

    public SearchHistoryDeleteAllListener(SearchHistoryBar searchHistoryBar) {
        this.searchHistoryBar = searchHistoryBar;
    }

    @Override
    public void onClick(View v) {
        try {
            // A deleteBuilder with no where clause removes all rows of the table.
            HistoryDaoHelper.getInstance(searchHistoryBar.getContext()).dao.deleteBuilder().delete();
        } catch (SQLException e) {
            // A failed delete is only logged; the list is still cleared and redrawn below.
            Logger.log(e.getMessage());
        }
        searchHistoryBar.history.clear();
        searchHistoryBar.handler.sendEmptyMessage(1);
    }
}
