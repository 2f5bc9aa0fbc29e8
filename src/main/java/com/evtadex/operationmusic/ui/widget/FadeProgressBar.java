/*
 * A labelled seek bar for fade length: progress runs from 0 to 20 steps of STEP_MS, so 0 to 10 s
 * in 0.5 s steps. The label shows the fade-in or fade-out text for the type, followed by the value
 * in seconds, and is refreshed on every change.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtadex.operationmusic.R;

/** Picks a fade length in half seconds up to 10 s; type 0 is the fade in, 1 the fade out. */
public class FadeProgressBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    public static final long STEP_MS = 500;
    public TextView label;
    public SeekBar seekBar;
    public int type;

    public FadeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        seekBar = new SeekBar(context);
        seekBar.setMax(20);
        seekBar.setOnSeekBarChangeListener(this);
        addView(label);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        update();
    }

    public void setType(int type) {
        this.type = type;
        update();
    }

    public void setValue(long valueMs) {
        // Integer division rounds down to a step, e.g. 1700 ms gives progress 3 (1500 ms); the
        // seek bar clamps anything over 10 s to 20.
        seekBar.setProgress((int) (valueMs / STEP_MS));
        update();
    }

    public long getValue() {
        // Progress times STEP_MS, e.g. 20 gives 10000 ms, shown by update as "10.0s".
        return seekBar.getProgress() * STEP_MS;
    }

    private void update() {
        label.setText(getResources().getString(type == 0 ? R.string.label_fade_in : R.string.label_fade_out)
                + "  " + getValue() / 1000f + "s");
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        update();
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
