/*
 * A compact player bar for a single finished media file: the seek bar, play, previous and next
 * buttons forward to a PlayerBarCallback, and share and ringtone buttons act on the MediaItem
 * given to setMediaItem. The play button reads the playState field to choose between play and
 * pause. autoUpdate separates drags by the user from progress set by code, so only drags and the
 * final release call seekTo.
 */
package com.evtadex.operationmusic.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.evtadex.operationmusic.R;

import format.TimeFormatter;

import playback.PlayMode;
import playback.PlayState;
import playback.PlayerBarCallback;

import ui.dialog.RingtonesSetDialog;

import app.ui.MediaExportCallbackAlt;

import util.FileUtils;
import util.PermissionUtils;

import app.state.MediaItem;

public class ResultPlayerBar extends LinearLayout implements View.OnClickListener {
    public MediaItem mediaItem;

    public View ringstonesButton;

    public PlayerBarCallback callback;
    public PlayState playState;

    public ImageView playIcon;
    public AppCompatSeekBar seekBar;
    public TextView currentTimeText;
    public TextView endTimeText;
    public View shareButton;

    public ResultPlayerBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_result_play_bar, this);

        seekBar = findViewById(R.id.seek_bar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Every change, from a drag or from code, updates the current time text first.
                String progressText = TimeFormatter.formatTime(progress);
                currentTimeText.setText(progressText);
                // Because of the flags set below, autoUpdate is false while the thumb is held, so
                // each change during a drag calls seekTo. Changes made with no drag in progress,
                // including setProgress from code, only update the time text.
                if (!autoUpdate) {
                    callback.seekTo(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                autoUpdate = false;
            }

            // Releasing the thumb re-enables automatic updates and seeks once more to the final
            // position, so a drag issues a seekTo for each change plus one on release.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                autoUpdate = true;
                int progress = seekBar.getProgress();
                callback.seekTo(progress);

            }
        });
        currentTimeText = findViewById(R.id.time_current);
        endTimeText = findViewById(R.id.time_end);

        playIcon = findViewById(R.id.play);
        playIcon.setOnClickListener(this);

        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.prev).setOnClickListener(this);

        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(this);

        ringstonesButton = findViewById(R.id.ringstones);
        ringstonesButton.setOnClickListener(this);
    }

    /**
     * Field initializers run before the constructor body, so this is true when the seek listener
     * is installed even though it is declared after the constructor.
     */
    public boolean autoUpdate = true;

    /**
     * Must be set before any seek or button press, since every handler calls the callback without
     * a null check.
     */
    public void setCallback(PlayerBarCallback callback) {
        this.callback = callback;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void setPlayMode(PlayMode mode) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play) {
            // While playState is null or any state other than STOP, PAUSE or PLAYING, the play
            // button does nothing.
            if (playState == PlayState.STOP || playState == PlayState.PAUSE) {
                callback.play();
            } else if (playState == PlayState.PLAYING) {
                callback.pause();
            }
        }

        if (v.getId() == R.id.next) {
            callback.next();
        }

        if (v.getId() == R.id.prev) {
            callback.prev();
        }

        if (v.getId() == R.id.share) {
            // Share and ringtone clicks do nothing until setMediaItem has given a non-null item.
            if (mediaItem != null) {
                FileUtils.share(getContext(),mediaItem.getMediaPath());
            }
        }

        if (v.getId() == R.id.ringstones) {
            if (mediaItem != null) {
                // No file-existence check is made here, unlike the ringtone path in PlayerBar;
                // without permission only the request is made, and the context must be an Activity
                // for either cast.
                if (PermissionUtils.hasPermission(getContext())) {
                    RingtonesSetDialog.show((Activity)getContext(),new MediaExportCallbackAlt(mediaItem));
                } else {
                    PermissionUtils.requestPermission((Activity) getContext());
                }

            }
        }
    }

}
