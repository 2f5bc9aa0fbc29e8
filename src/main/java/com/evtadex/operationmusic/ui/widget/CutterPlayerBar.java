/*
 * Player control row with a seek bar, current and total time labels and a play/pause button, which
 * forwards user actions to a PlayerBarCallback. autoUpdate separates the two directions. While the
 * user drags the seek bar, updateProgress is ignored and every change is sent as a seek. Otherwise
 * updateProgress drives the bar and no seek is sent. The callback is used without a null check, so
 * setCallback must come before any progress update or user input.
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

import androidx.appcompat.widget.AppCompatSeekBar;

import com.evtadex.operationmusic.R;

import format.TimeFormatter;

import playback.PlayMode;

import playback.PlayState;

import playback.PlayerBarCallback;

public class CutterPlayerBar extends LinearLayout implements View.OnClickListener {
    public AppCompatSeekBar seekBar;
    public TextView currentTimeView;
    public TextView endTimeView;
    public ImageView playButton;

    /**
     * This is true unless a seek bar drag is in progress.
     */
    public boolean autoUpdate = true;
    public PlayState playState;
    public PlayerBarCallback callback;

    public CutterPlayerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_cutter_play_bar, this);
        seekBar = (AppCompatSeekBar) findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                autoUpdate = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // autoUpdate is restored first, then the final position is sent once more on
                // release.
                autoUpdate = true;
                int progress = seekBar.getProgress();
                callback.seekTo(progress);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for setProgress in updateProgress. autoUpdate is true then, so no
                // seek is sent back. During a drag every change seeks.
                currentTimeView.setText(TimeFormatter.format(progress));
                if (!autoUpdate) {
                    callback.seekTo(progress);
                }
            }
        });
        currentTimeView = (TextView) findViewById(R.id.time_current);
        endTimeView = (TextView) findViewById(R.id.time_end);
        playButton = (ImageView) findViewById(R.id.play);
        playButton.setOnClickListener(this);
    }

    public void setPlayMode(PlayMode playMode) {

    }

    public void updateProgress(int currentPosition, int total) {
        if (autoUpdate) {
            // Negative positions are shown as 0.
            if (currentPosition < 0) {
                currentPosition = 0;
            }
            // ProgressBar clamps progress to the current max, so the max is set first.
            if (seekBar.getMax() != total) {
                seekBar.setMax(total);
            }
            seekBar.setProgress(currentPosition);
            currentTimeView.setText(TimeFormatter.format(currentPosition));
            endTimeView.setText(TimeFormatter.format(total));
            // The callback only hears about progress that was actually applied, and never during a
            // drag.
            callback.onProgress(currentPosition);
        }
    }

    public void updatePlayState(PlayState playState) {
        // BUFFERING and null leave the icon unchanged but are still stored in playState.
        if (playState == PlayState.PLAYING) {
            playButton.setImageResource(R.mipmap.cutter_pause_icon);
        } else if (playState == PlayState.PAUSE || playState == PlayState.STOP) {
            playButton.setImageResource(R.mipmap.cutter_play_icon);
        }
        this.playState = playState;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.play) {
            // The action depends on the last state given to updatePlayState. Before any such call,
            // or while buffering, a click does nothing.
            if (playState == PlayState.PAUSE || playState == PlayState.STOP) {
                callback.play();
            } else if (playState == PlayState.PLAYING) {
                callback.pause();
            }
        }
    }

    public void setCallback(PlayerBarCallback callback) {
        this.callback = callback;
    }
}
