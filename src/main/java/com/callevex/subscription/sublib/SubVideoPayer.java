/*
 * Plays a looping video from an asset file descriptor on a surface inflated from a layout. The
 * caller passes the descriptor with setFd, and the player is prepared only once the surface
 * exists, in surfaceCreated. surfaceDestroyed records the position so the next surfaceCreated can
 * hand it to the prepared listener. A one-second timer polls the player while playback is allowed,
 * and a permanent loss of audio focus pauses playback and turns that permission off.
 */
package com.callevex.subscription.sublib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.evtadex.operationmusic.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import app.subscription.VideoPreparedListener;

public class SubVideoPayer extends FrameLayout implements SurfaceHolder.Callback,
        AudioManager.OnAudioFocusChangeListener {
    public SurfaceView surfaceView;
    public MediaPlayer mediaPlayer;
    /**
     * Cleared on permanent audio focus loss; while it is false the progress task reads nothing
     * from the player.
     */
    public boolean playAllowed = true;
    public boolean playing;
    /**
     * Playback position in milliseconds, recorded when the surface goes away during playback; it
     * stays zero until then.
     */
    public int savedPosition;
    public AssetFileDescriptor dataSource;
    
    public AudioManager audioManager;

    public Timer timer;

    public ProgressTimerTask progressTask;

    public SubVideoPayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The timer runs its task on its own background thread, first at once and then every 1000
        // ms.
        timer = new Timer();
        progressTask = new ProgressTimerTask();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.layout_sub_video_player, this);
        surfaceView = findViewById(R.id.surfaceView);

        surfaceView.getHolder().addCallback(this);

        mediaPlayer = new MediaPlayer();

        timer.schedule(progressTask, 0, 1000);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    private class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mediaPlayer != null && playAllowed) {
                int position = mediaPlayer.getCurrentPosition();
                if (mediaPlayer != null && playAllowed) {
                    int duration = mediaPlayer.getDuration();
                }
            }
        }
    }


    /**
     * Must be set before the surface is created; a descriptor set later is not loaded until the
     * next surfaceCreated.
     */
    public void setFd(AssetFileDescriptor afd) {
        this.dataSource = afd;
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        mediaPlayer.setDisplay(surfaceView.getHolder());
        int position = savedPosition;
        if (dataSource != null) {
            // reset returns the player to its idle state, so a new data source can be set even
            // after an earlier stop.
            mediaPlayer.reset();
            try {
                mediaPlayer.setLooping(true);
                mediaPlayer.setDataSource(dataSource.getFileDescriptor(), dataSource.getStartOffset(), dataSource.getLength());
                mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this, position));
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
        // The position is kept only if the player was actually playing; a paused player leaves the
        // old saved value in place.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            savedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playAllowed = false;
                    audioManager.abandonAudioFocus(this);
                }
                break;
        }
    }
}
