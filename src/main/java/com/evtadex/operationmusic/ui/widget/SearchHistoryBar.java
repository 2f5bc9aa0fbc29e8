/*
 * Shows search words as a vertical list of tappable rows under a clear button. The words live in
 * history, and showHistory rebuilds one row per entry. Posting message 1 to handler runs that
 * rebuild on the main thread, so other threads can ask for a redraw. A tapped row hands its word
 * to listener, and the clear button gets a listener built around this bar.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtadex.operationmusic.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.SearchHistoryClearListener;

/** Past search words, newest first, with a button that clears them. Message 1 on handler redraws. */
public class SearchHistoryBar extends LinearLayout {
    public List<String> history = new ArrayList<>();
    public HistoryListener listener;
    public LinearLayout words;
    /**
     * Bound to the main looper. Every message is consumed, but only what == 1 redraws.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            showHistory();
        }
        return true;
    });

    public SearchHistoryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_search_history_bar, this);
        words = findViewById(R.id.history_words);
        findViewById(R.id.history_clear).setOnClickListener(new SearchHistoryClearListener(this));
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    public void showHistory() {
        words.removeAllViews();
        // Iterates a copy, so changes to history during the pass do not disturb the loop.
        for (String word : new ArrayList<>(history)) {
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_search_history_word, words, false);
            view.setText(word);
            // listener is read when the row is tapped, so it may be set after the rows exist.
            view.setOnClickListener(v -> listener.onHistoryClick(word));
            words.addView(view);
        }
    }

    public interface HistoryListener {
        default void onHistoryClick(String word) {
        }
    }
}
