/*
 * Shows the text resource from the "resId" extra, falling back to the app name, under the title
 * from the "t" extra; leaving needs no confirmation.
 */
package com.evtadex.operationmusic.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtadex.operationmusic.R;

import app.actions.ExitAdToolbarActivity;

/** Shows the text resource "resId" under the title "t". */
public class TxtActivity extends ExitAdToolbarActivity {
    @Override
    public View createContentView(ViewGroup container) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_txt, container, false);
        ((TextView) view.findViewById(R.id.txt)).setText(getIntent().getIntExtra("resId", R.string.app_name));
        return view;
    }

    @Override
    public String getTitleText() {
        // Null when the launching intent has no "t" extra.
        return getIntent().getStringExtra("t");
    }

    @Override
    public boolean needsConfirmation() {
        return false;
    }
}
