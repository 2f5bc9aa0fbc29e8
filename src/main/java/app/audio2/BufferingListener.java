/*
 * Receives MediaPlayer buffering percentages and ignores them; playItem attaches a new instance to
 * each player.
 */
package app.audio2;

import android.media.MediaPlayer;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
    }
}
