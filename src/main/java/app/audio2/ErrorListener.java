/*
 * Marks every MediaPlayer error as handled, so no completion callback follows.
 */
package app.audio2;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        return true;
    }
}
