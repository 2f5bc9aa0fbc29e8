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
   public final void onProgress2(int progress) {
      if (owner.getFadeType() == 0) {
         listener.onProgress2(progress / 2);
      } else {
         listener.onProgress2(progress / 3 + 33);
      }
   }

   @Override
   public final void onComplete2(String outPath) {
      listener.onComplete2(outPath);
      FileUtils.deleteFile(tempPath);
      FileUtils.deleteFile(tempPath2);
   }

   @Override
   public final void onError2(String message) {
      listener.onError2(message);
   }
}
