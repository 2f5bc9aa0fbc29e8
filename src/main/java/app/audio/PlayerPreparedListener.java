/*
 * Copies the prepared player's length in milliseconds into owner.durationMs and, if a listener is
 * set, reports it through onDuration.
 */
package app.audio;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
   public final AudioEditor owner;

   public PlayerPreparedListener(AudioEditor owner) {
      this.owner = owner;
   }

   @Override
   public final void onPrepared(MediaPlayer mediaPlayer) {
      owner.durationMs = owner.player.getDuration();
      if (owner.listener != null) {
         owner.listener.onDuration(owner.durationMs);
      }
   }
}
