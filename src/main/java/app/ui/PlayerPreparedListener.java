/*
 * Finishes setting up a LocalVideoPayer once its MediaPlayer is prepared, resuming from a stored
 * position.
 */
package app.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.evtadex.operationmusic.ui.widget.LocalVideoPayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final LocalVideoPayer player;

    public final int position;

    public PlayerPreparedListener(LocalVideoPayer player, int position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts before the seek to position. Outside video mode it is then paused there
        // and the cover shows. In video mode the cover is hidden and music-stream audio focus is
        // requested.
        this.player.mediaPlayer.start();
        this.player.mediaPlayer.seekTo(this.position);
        if (!this.player.videoMode) {
            this.player.mediaPlayer.pause();
            this.player.coverView.setVisibility(View.VISIBLE);
        } else {
            this.player.coverView.setVisibility(View.GONE);
            // The player itself receives focus changes.
            this.player.audioManager.requestAudioFocus(this.player, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }
}
