/*
 * Resumes a prepared player for a SubVideoPayer: it seeks to the saved position, starts, and marks
 * the payer as playing, unless playAllowed is off.
 */
package app.subscription;

import android.media.MediaPlayer;

import com.callevex.subscription.sublib.SubVideoPayer;

/** Starts the VIP screen's looping video where it left off. */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SubVideoPayer payer;
    public final int position;

    public VideoPreparedListener(SubVideoPayer payer, int position) {
        this.payer = payer;
        this.position = position;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // When playAllowed is false, the player stays prepared but idle, and playing is left as it
        // was.
        if (!payer.playAllowed) return;
        mp.seekTo(position);
        mp.start();
        payer.playing = true;
    }
}
