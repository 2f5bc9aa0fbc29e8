/*
 * Combines the cutter's clipping view with two time pickers and a length label, and keeps them in
 * step. setClippingListener wraps the caller's listener, so each clip change first moves both
 * pickers and refreshes the label, then passes the change on. The shown length is the selected
 * range in internal mode, or the total duration minus it in external mode. Views are looked up in
 * onFinishInflate, so the other methods need inflation to have finished.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtadex.operationmusic.R;

import model.ClipMode;
import format.TimeFormatter;

/** The cutter's waveform with its selection handles, the start and end times and the kept length (ms). */
public class CutterView extends LinearLayout {
    public CutterClippingView clippingView;
    public TrimView startPicker;
    public TrimView endPicker;
    public TextView durationView;
    /**
     * Total media length in ms; only external mode uses it, so it must be set before lengths are
     * shown there.
     */
    public long duration;
    public ClipMode mode = ClipMode.INTERNAL;

    public CutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        clippingView = findViewById(R.id.clippingView);
        startPicker = findViewById(R.id.startPicker);
        endPicker = findViewById(R.id.endPicker);
        durationView = findViewById(R.id.duration);
    }

    public long getStartTime() {
        return startPicker.getTime();
    }

    public long getEndTime() {
        return endPicker.getTime();
    }

    public long getDurationValue() {
        // Example: start 2000 and end 5000 give 3000; in EXTERNAL mode with duration 10000 that
        // becomes 7000, the part outside the range.
        long range = getEndTime() - getStartTime();
        return mode == ClipMode.EXTERNAL ? duration - range : range;
    }

    public void setMode(ClipMode mode) {
        this.mode = mode;
        clippingView.setMode(mode);
        durationView.setText(TimeFormatter.format(getDurationValue()));
    }

    public void setWaveSpicBitmap(Bitmap bitmap) {
        clippingView.setWaveSpicBitmap(bitmap);
        clippingView.postInvalidate();
    }

    public void setClippingListener(final CutterClippingView.ClippingListener listener) {
        clippingView.setClippingListener(new CutterClippingView.ClippingListener() {
            @Override
            public void onLayoutSize(int width, int height) {
                listener.onLayoutSize(width, height);
            }

            @Override
            public void onClipChanged(long start, long end) {
                startPicker.setTime(start);
                endPicker.setTime(end);
                durationView.setText(TimeFormatter.format(getDurationValue()));
                listener.onClipChanged(start, end);
            }
        });
    }
}
