/*
 * Runnable that, when its flag is set, cuts the audio between the cutter view's current start and
 * end times into the given file name; with the flag clear it does nothing.
 */
package app.actions;

public final class CutterSaveTask implements Runnable {
  public final AudioCutterCallback owner;
  public final boolean shouldUpdate;
  public final String fileName;

  public CutterSaveTask(AudioCutterCallback owner, boolean save, String fileName) {
    this.owner = owner;
    shouldUpdate = save;
    this.fileName = fileName;
  }

  @Override
  public final void run() {
    if (shouldUpdate) {
      owner.activity.cutter.cut(
          owner.activity.cutterView.getStartTime(),
          owner.activity.cutterView.getEndTime(),
          fileName);
    }
  }
}
