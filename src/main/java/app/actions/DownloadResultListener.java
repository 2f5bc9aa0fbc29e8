/*
 * Receives ringtones from RingtoneLoader and, for a non-empty list, posts a DownloadListUpdateTask
 * to the activity's handler; an empty list posts nothing and leaves the current adapter in place.
 */
package app.actions;

import app.audio.RingtoneLoader;

import com.evtadex.operationmusic.ui.activity.DownloadActivity;

import java.util.ArrayList;

public final class DownloadResultListener implements RingtoneLoader.ItemsCallback {
  public final DownloadActivity activity;

  public DownloadResultListener(DownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemsLoaded(ArrayList deviceRingtones) {
    if (deviceRingtones.size() > 0) {
      activity.handler.post(new DownloadListUpdateTask(this, deviceRingtones));
    }
  }
}
