/*
 * Runnable that, when run, hands its AudioCutterActivity to the activity's static applySurface
 * method and holds no other state.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;

public final class AudioCutterStartTask implements Runnable {

  public final AudioCutterActivity activity;

  public AudioCutterStartTask(AudioCutterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    AudioCutterActivity.applySurface(activity);
  }
}
