/*
 * Mini player of the list screens, hidden until setMediaItem first supplies an item. It shows the
 * item's title, artists and cover, and a download button for online items not yet on disk. Taps
 * are routed by view: the play button calls play or pause on PlayBarCallback depending on
 * playState, the download button runs a download through e0_2.o, and any other tap on the bar
 * opens AudioPlayerActivity.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.e0_2;

import com.bumptech.glide.Glide;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;

import app.audio.RingtoneDownloader;
import app.playback.PlayBarCallback;
import app.state.MediaItem;
import app.ui.PlayBarDownloadCallback;
import app.ui.PlayBarDownloadRunnable;
import app.ui.PlayerBarEmptyRunnable;
import playback.PlayState;
import util.FileUtils;

/**
 * Play bar of the list screens: the current item and a play/pause button. Hidden until an item
 * arrives; a tap on the bar opens the full player.
 */
public class PlayBarView extends LinearLayout implements View.OnClickListener {
    public ImageView coverImage;
    public TextView titleView;
    public TextView artistsView;
    public ImageView playButton;
    public ImageView downloadIcon;
    public MediaItem media;
    /**
     * Not changed in this class; it only picks play or pause and blocks taps while buffering.
     */
    public PlayState playState = PlayState.STOP;
    public PlayBarCallback callback;
    public RingtoneDownloader ringtoneDownloader = new RingtoneDownloader();

    public PlayBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_play_bar_view, this);
        coverImage = findViewById(R.id.image);
        titleView = findViewById(R.id.title);
        artistsView = findViewById(R.id.artists);
        playButton = findViewById(R.id.play);
        downloadIcon = findViewById(R.id.download);
        playButton.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        setOnClickListener(this);
        setBackgroundResource(R.color.player_bg);
        setVisibility(GONE);
    }

    public void setCallback(PlayBarCallback callback) {
        this.callback = callback;
    }

    /** Kind 2 (online) items not yet downloaded show the download button. */
    public void setMediaItem(MediaItem item) {
        media = item;
        setVisibility(VISIBLE);
        titleView.setText(item.getTitle());
        artistsView.setText(item.getArtists());
        // Prefers the cover URL and falls back to the local thumbnail path when the URL is null or
        // empty.
        String cover = TextUtils.isEmpty(item.getThumbnailsUrlDefault()) ? item.getThumbnailsPathDefault() : item.getThumbnailsUrlDefault();
        Glide.with(getContext()).load(cover).centerCrop().placeholder(R.mipmap.play_bar_default).into(coverImage);
        // Visible only for kind 2 with no file at the media path; every other kind hides it.
        downloadIcon.setVisibility(item.getKind() == 2 && !FileUtils.exists(item.getMediaPath()) ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            // Taps are ignored without a callback or while buffering, so they can't toggle
            // playback during loading.
            if (callback == null || playState == PlayState.BUFFERING) return;
            if (playState == PlayState.PLAYING) {
                callback.pause();
            } else {
                callback.play();
            }
        } else if (v == downloadIcon) {
            if (media != null) {
                // Casts the context to FragmentActivity, so the bar must sit in one; the download
                // runnable gets this bar and the item, and an empty runnable is the other action.
                e0_2.o((FragmentActivity) getContext(), "download", new PlayBarDownloadRunnable(this, media, new PlayBarDownloadCallback(this)), new PlayerBarEmptyRunnable());
            }
        } else {
            // A tap anywhere else on the bar, including the cover and text, opens the full player.
            AudioPlayerActivity.startWithPlaylist(getContext(), 0, null);
        }
    }
}
