package com.evtadex.operationmusic.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Keeps the bar's query in step with the field, shows the clear icon while there is text. */
public final class QueryTextWatcher implements TextWatcher {
    public final SearchBar searchBar;

    public QueryTextWatcher(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        searchBar.query = s.toString();
        searchBar.clearIcon.setVisibility(searchBar.query.isEmpty() ? View.GONE : View.VISIBLE);
        if (searchBar.listener != null) {
            searchBar.listener.onQueryChanged();
        }
    }
}
