/*
 * Plays a local file on a SurfaceView with one looping MediaPlayer whose use follows the surface.
 * When the surface appears, the player is reset, given dataPath and prepared asynchronously, with
 * PlayerPreparedListener receiving the saved position. When the surface goes away, the position is
 * saved and playback stops. Detaching from the window releases the player and gives up audio
 * focus, and a permanent loss of focus pauses it.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.evtadex.operationmusic.R;

import java.io.IOException;

import app.ui.PlayerPreparedListener;

/**
 * Plays a local video file on its SurfaceView, as SubVideoPayer does for an asset.
 */
public class LocalVideoPayer extends FrameLayout implements SurfaceHolder.Callback,
        AudioManager.OnAudioFocusChangeListener {
    public SurfaceView surfaceView;
    public View coverView;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public AudioManager audioManager;
    public boolean videoMode = true;
    /**
     * Position in ms saved when the surface is destroyed and handed to the next preparation to
     * resume from.
     */
    public int savedPosition;
    public String dataPath;

    public LocalVideoPayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.layout_local_video_player, this);
        surfaceView = findViewById(R.id.surfaceView);
        coverView = findViewById(R.id.cover);
        surfaceView.getHolder().addCallback(this);
    }

    public void setDataPath(String path) {
        // Takes effect only at the next surfaceCreated, so it must be set before the surface
        // appears.
        this.dataPath = path;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
        if (dataPath != null) {
            // reset returns a player stopped in surfaceDestroyed to idle, so setDataSource is
            // allowed again.
            mediaPlayer.reset();
            try {
                mediaPlayer.setLooping(true);
                mediaPlayer.setDataSource(dataPath);
                mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this, savedPosition));
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only a playing player saves its position; a paused one keeps the earlier savedPosition.
        if (mediaPlayer.isPlaying()) {
            savedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view leaves its window when the screen is destroyed: free the decoder and the focus.
        mediaPlayer.release();
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss pauses; transient losses are ignored here.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            audioManager.abandonAudioFocus(this);
        }
    }
}
