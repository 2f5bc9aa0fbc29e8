/*
 * Preview bar for the merger: a play/pause button and a seek bar whose range is the sum of the
 * segment durations in ms, drawn by MergerSeekBarDrawable. User actions go out through
 * PlayerBarCallback: the button calls play or pause depending on playState, and releasing the
 * thumb seeks to its position. The labels show the thumb position and the total through
 * TimeFormatter.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtadex.operationmusic.R;

import java.util.List;

import playback.PlayState;
import playback.PlayerBarCallback;
import format.TimeFormatter;

/**
 * Preview bar of the merger: play/pause and one seek bar over the whole merged timeline, drawn as
 * a coloured band per file.
 */
public class MergerPlayerBar extends LinearLayout implements View.OnClickListener {
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public ImageView playButton;
    /** false while the user drags, so playback progress does not move the thumb. */
    public boolean autoUpdate = true;
    /**
     * Changed only by setPlayState; it decides both the button's action and its icon.
     */
    public PlayState playState = PlayState.STOP;
    /**
     * Must be set before the user taps play or releases the thumb, since both handlers call it
     * directly.
     */
    public PlayerBarCallback callback;

    public MergerPlayerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_cutter_play_bar, this);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        currentTimeText = (TextView) findViewById(R.id.time_current);
        totalTimeText = (TextView) findViewById(R.id.time_end);
        playButton = (ImageView) findViewById(R.id.play);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                autoUpdate = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                autoUpdate = true;
                // The seek goes out only when the drag ends, as a progress in ms on the merged
                // timeline.
                callback.seekToMillis(bar.getProgress());
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Runs for drags and for programmatic progress alike, so the label follows
                // playback too.
                currentTimeText.setText(TimeFormatter.format(progress));
            }
        });
    }

    public void setSegments(List<MergerSeekBarDrawable.Segment> segments) {
        long total = 0;
        // Example: segments of 3000 and 4500 ms give a max of 7500.
        for (MergerSeekBarDrawable.Segment segment : segments) total += segment.duration;
        seekBar.setProgressDrawable(new MergerSeekBarDrawable(segments));
        // The total is cast to int, so it must stay under Integer.MAX_VALUE ms, about 24.8 days.
        seekBar.setMax((int) total);
        totalTimeText.setText(TimeFormatter.format(total));
    }

    public void setPlayState(PlayState state) {
        playState = state;
        playButton.setImageResource(state == PlayState.PLAYING ? R.mipmap.cutter_pause_icon : R.mipmap.cutter_play_icon);
    }

    public void setCallback(PlayerBarCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (playState == PlayState.PLAYING) {
            callback.pause();
        } else {
            callback.play();
        }
    }
}
