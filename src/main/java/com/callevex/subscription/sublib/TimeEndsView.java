/*
 * Shows a duration spread across three text views for hours, minutes and seconds.
 */
package com.callevex.subscription.sublib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.n_2;

import com.evtadex.operationmusic.R;

public class TimeEndsView extends LinearLayout {
    public TextView hourView;
    public TextView minuteView;
    public TextView secondView;

    public TimeEndsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_time_ends_view, this);
        hourView = findViewById(R.id.h);
        minuteView = findViewById(R.id.m);
        secondView = findViewById(R.id.s);
    }

    /**
     * Takes milliseconds and truncates them to whole seconds (1500 becomes 1), then passes them to
     * n_2.c and splits the result on colons. The first three pieces fill the hour, minute and
     * second views in that order, so the text needs at least three pieces.
     */
    public void setTime(long time) {
        String timeValue = n_2.c((int) (time / 1000));
        if (!TextUtils.isEmpty(timeValue)) {
            String[] values = timeValue.split(":");
            if (values != null) {
                hourView.setText(values[0]);
                minuteView.setText(values[1]);
                secondView.setText(values[2]);
            }
        }

    }

}
