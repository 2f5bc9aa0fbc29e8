/*
 * Logs the progress and outcome of a waveform FFmpeg job. On completion only, it passes outputPath
 * to the listener's loadWaveform, and errors are just logged. The field has the empty
 * WaveformListener type, but the constructor accepts only a WaveformLoadCallback, so the cast in
 * onComplete matches the stored object.
 */
package app.audio;

import com.coder.ffmpeg.call.CommonCallBack;

import app.actions.WaveformLoadCallback;
import schedule.Logger;

public final class WaveformCallback extends CommonCallBack {
   public final AudioEditor.WaveformListener listener;
   public final String outputPath;

   public WaveformCallback(WaveformLoadCallback listener, String outputPath) {
      this.listener = listener;
      this.outputPath = outputPath;
   }

   @Override
   public final void onProgress(int percent, long pts) {
      super.onProgress(percent, pts);
      Logger.log("loadWaveSpic onProgress " + percent);
   }

   @Override
   public final void onError(int errorCode, String errorMsg) {
      super.onError(errorCode, errorMsg);
      Logger.log("loadWaveSpic onError ");
   }

   @Override
   public final void onComplete() {
      super.onComplete();
      Logger.log("loadWaveSpic onComplete ");
      ((WaveformLoadCallback) listener).loadWaveform(outputPath);
   }
}
