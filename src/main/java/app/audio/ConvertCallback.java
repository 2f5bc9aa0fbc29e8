/*
 * Passes an FFmpeg job's callbacks straight to an EditListener: progress unscaled, the error
 * message without its code, and on completion the output path fixed at construction.
 */
package app.audio;

import com.coder.ffmpeg.call.CommonCallBack;

public final class ConvertCallback extends CommonCallBack {
   public final AudioEditor.EditListener listener;
   public final String outputPath;

   public ConvertCallback(AudioEditor.EditListener listener, String outputPath) {
      this.listener = listener;
      this.outputPath = outputPath;
   }

   @Override
   public final void onProgress(int percent, long pts) {
      super.onProgress(percent, pts);
      listener.onEditProgress(percent);
   }

   @Override
   public final void onError(int errorCode, String errorMsg) {
      super.onError(errorCode, errorMsg);
      listener.onEditError(errorMsg);
   }

   @Override
   public final void onComplete() {
      super.onComplete();
      listener.onEditComplete(outputPath);
   }
}
