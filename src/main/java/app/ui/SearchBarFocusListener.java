/*
 * Shows the soft keyboard for a search bar view when it gains focus, and hides it when focus is
 * lost.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtadex.operationmusic.ui.widget.SearchBar;

public final class SearchBarFocusListener implements View.OnFocusChangeListener {
    public final SearchBar searchBar;

    public SearchBarFocusListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The search bar's context is cast to Activity, so the bar must be hosted directly by an
        // activity.
        if (hasFocus) {
            ((InputMethodManager) ((Activity) this.searchBar.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
        } else {
            ((InputMethodManager) ((Activity) this.searchBar.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
