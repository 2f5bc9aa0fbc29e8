/*
 * Asks the user to confirm before all search history is cleared. The deletion itself is left to
 * SearchHistoryDeleteAllListener, which receives the bar.
 */
package app.ui;

import android.view.View;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.SearchHistoryBar;

import ui.dialog.AskDialog;

public final class SearchHistoryClearListener implements View.OnClickListener
{
    public final SearchHistoryBar searchHistoryBar;

    public SearchHistoryClearListener(SearchHistoryBar searchHistoryBar)
    {
        this.searchHistoryBar = searchHistoryBar;
    }

    @Override
    public final void onClick(View view)
    {
        // The OK label, the delete-all prompt and the Cancel label are read from resources through
        // the bar's context.
        AskDialog.show(this.searchHistoryBar.getContext(), this.searchHistoryBar.getContext().getResources().getString(android.R.string.ok), this.searchHistoryBar.getContext().getResources().getString(R.string.text_delete_all_history), this.searchHistoryBar.getContext().getResources().getString(android.R.string.cancel), new com.evtadex.operationmusic.ui.widget.SearchHistoryDeleteAllListener(this.searchHistoryBar));
    }
}
