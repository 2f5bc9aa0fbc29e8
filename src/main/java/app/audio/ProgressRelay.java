/*
 * Listens to the concat stage of an EXTERNAL cut and forwards to the ChainedCallback, shifting
 * progress into this stage's share. Start and duration events are ignored.
 */
package app.audio;

import util.FileUtils;

public final class ProgressRelay implements AudioEditor.EditListener {
   public final String tempPath;
   public final AudioEditor.EditListener listener;
   public final AudioEditor owner;
   public final String tempPath2;

   public ProgressRelay(AudioEditor owner, ChainedCallback listener, String tempPath, String tempPath2) {
      this.owner = owner;
      this.listener = listener;
      this.tempPath = tempPath;
      this.tempPath2 = tempPath2;
   }

   @Override
   public final void onEditStart() {
   }

   @Override
   public final void onDuration(long duration) {
   }

   @Override
   public final void onEditProgress(int progress) {
      if (owner.getFadeType() == 0) {
         listener.onEditProgress(progress / 2);
      } else {
         // With a fade, 60 becomes 20 + 33 = 53; without one, 60 becomes 30.
         listener.onEditProgress(progress / 3 + 33);
      }
   }

   @Override
   public final void onEditComplete(String outPath) {
      listener.onEditComplete(outPath);
      // The segment files are deleted only after success; an error leaves them in the cache.
      FileUtils.deleteFile(tempPath);
      FileUtils.deleteFile(tempPath2);
   }

   @Override
   public final void onEditError(String message) {
      listener.onEditError(message);
   }
}
