/*
 * Runs the EXTERNAL cut. One FFmpeg command writes two segment files, and after it completes a
 * concat of those files writes outputPath. The first stage reports to listener, a ChainedCallback.
 * The second reports to listener2, a ProgressRelay that rescales progress and deletes both segment
 * files. Completion is posted to owner's handler, which queues the concat on the background
 * executor.
 */
package app.audio;

import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.coder.ffmpeg.utils.FFmpegUtils;

import executor.BackgroundExecutor;

public final class ConcatRunnable implements Runnable {
   /**
    * inputPath and tempPath are the two segment files (outPath0 and outPath1 in cut), joined in
    * that order.
    */
   public final String inputPath;
   public final String tempPath;
   public final String outputPath;
   public final AudioEditor owner;
   public final AudioEditor.EditListener listener2;
   public final AudioEditor.EditListener listener;
   public final String[] command;


   public ConcatRunnable(AudioEditor owner, String[] command, ChainedCallback listener, String inputPath, String tempPath, String outputPath, ProgressRelay listener2) {
      this.owner = owner;
      this.command = command;
      this.listener = listener;
      this.inputPath = inputPath;
      this.tempPath = tempPath;
      this.outputPath = outputPath;
      this.listener2 = listener2;
   }

   @Override
   public final void run() {
      FFmpegCommand.setDebug(true);
      FFmpegCommand.runCmd(command, new CommonCallBack() {
         @Override
         public final void onProgress(int percent, long pts) {
            super.onProgress(percent, pts);
            // Without a fade this is one of two stages, so 80% is reported as 40. With a fade it
            // is one of three, so 80% becomes 26.
            if (owner.getFadeType() == 0) {
               listener.onEditProgress(percent / 2);
            } else {
               listener.onEditProgress(percent / 3);
            }

         }

         @Override
         public final void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            listener.onEditError(errorMsg);
         }

         @Override
         public final void onComplete() {
            super.onComplete();
            owner.handler.post(new Runnable() {
               @Override
               public void run() {
                  BackgroundExecutor.getInstance().execute(new Runnable() {
                     @Override
                     public final void run() {
                        // The concat command is built only after the segment job completes, when
                        // both files exist.
                        String[] command = FFmpegUtils.concatAudio(inputPath, tempPath, outputPath);
                        ConvertCallBack callBack = new ConvertCallBack(listener2, outputPath);
                        FFmpegCommand.runCmd(command, callBack);
                     }
                  });
               }
            });
         }
      });
   }
}
