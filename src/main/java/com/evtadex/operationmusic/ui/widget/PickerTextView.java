/*
 * A horizontal row, built in code, with a title on the left taking the spare width and a
 * right-aligned value. Tapping anywhere on the row calls the OnStartListener if one is set.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A titled value that opens its picker when tapped. */
public class PickerTextView extends LinearLayout implements View.OnClickListener {
    public TextView titleView;
    public TextView txtView;
    public OnStartListener listener;

    public interface OnStartListener {
        void onStart();
    }

    /**
     * Adds nothing to OnStartListener; either can be passed to setListener.
     */
    public interface PickerListener extends OnStartListener {
    }

    public PickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        txtView = new TextView(context);
        txtView.setGravity(Gravity.END);
        // Zero width with weight 1 gives the title all the space the value text does not need.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(txtView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTxt(String txt) {
        txtView.setText(txt);
    }

    public void setListener(OnStartListener listener) {
        // Replaces any earlier listener; null turns taps into no-ops.
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onStart();
    }
}
