/*
 * Runs the INTERNAL cut's single FFmpeg command on whatever thread executes it, the background
 * executor in cut, and forwards its events to a DelayedCallback. On completion it reports
 * outputPath, which is the final file without fades and a cache file when a fade follows.
 */
package app.audio;

import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;

public final class CutRunnable implements Runnable {
   public final AudioEditor owner;
   public final String[] command;             // 命令
   public final AudioEditor.EditListener listener;
   public final String outputPath;

   public CutRunnable(AudioEditor owner, String[] command, DelayedCallback listener, String outputPath) {
      this.owner = owner;
      this.command = command;
      this.listener = listener;
      this.outputPath = outputPath;
   }

   @Override
   public final void run() {
      FFmpegCommand.runCmd(command, new CommonCallBack() {
         @Override
         public final void onProgress(int percent, long pts) {
            super.onProgress(percent, pts);
            // With no fade the clip is the only stage, so 60% stays 60. Otherwise a fade pass
            // follows, and 60% is reported as 30.
            if (owner.getFadeType() == 0) {
               listener.onEditProgress(percent);
            } else {
               listener.onEditProgress(percent / 2);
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
            listener.onEditComplete(outputPath);
         }
      });
   }
}
