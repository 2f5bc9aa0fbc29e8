/*
 * A search field with back, search and clear buttons whose actions are reported through a
 * SearchListener. The query field is what the search button and the Enter key submit, and both
 * submit only when it is non-empty. A styled attribute decides whether the field grabs focus when
 * created.
 */
package com.evtadex.operationmusic.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evtadex.operationmusic.R;

import d0.StyleableAttrs;

import app.ui.SearchBarFocusListener;

public class SearchBar extends RelativeLayout implements View.OnClickListener {

    public EditText editText;
    public ImageView clearIcon;

    /**
     * Starts empty, so the search button and Enter do nothing until it holds text.
     */
    public String query = "";

    /**
     * Must be set through setListener before any button or Enter press, since the handlers call it
     * without a null check.
     */
    public SearchListener listener;

    public SearchBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.searchBar,0,0);
        // Index 0 of the searchBar styleable is read as a boolean defaulting to true, so the field
        // takes focus unless a layout sets it false.
        boolean focus = ta.getBoolean(0,true);
        ta.recycle();
        LayoutInflater.from(context).inflate(R.layout.layout_search_bar, this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);
        editText = findViewById(R.id.edit_query);
        // The watcher and focus listener both receive this bar.
        editText.addTextChangedListener(new QueryTextWatcher(this));
        editText.setOnFocusChangeListener(new SearchBarFocusListener(this));
        if(focus) {
            editText.requestFocus();
        }
        clearIcon = findViewById(R.id.clear_image);
        clearIcon.setOnClickListener(this);
    }


    @Override
    @SuppressLint("RestrictedApi")
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            listener.onBack();
        } else if(v.getId() == R.id.search_button) {
            if (!TextUtils.isEmpty(query)) {
                listener.onSearch(query);
                // Clearing focus after a search drops the edit focus once the query is submitted.
                editText.clearFocus();
            }
        } else if(v.getId() == R.id.clear_image) {
            // Clearing reports an empty search even though the search button ignores empty
            // queries, then returns focus for new input.
            editText.setText("");
            listener.onSearch("");
            editText.requestFocus();
        }
    }

    public String getQuery() {
        return query;
    }

    /**
     * Only the text is set here; a non-empty value also clears focus, while an empty one leaves
     * focus as it was.
     */
    public void setQuery(String query) {
        editText.setText(query);
        if (!TextUtils.isEmpty(query)) {
            editText.clearFocus();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        // Both the down and the up event of Enter pass through here; only the up event calls
        // onSearch, so one press searches once. The event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if(!TextUtils.isEmpty(query)) {
                listener.onSearch(query);
                editText.clearFocus();
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public interface SearchListener {
        public void onQueryChanged();
        public void onSearch(String query);
        public void onBack();
    }
}
