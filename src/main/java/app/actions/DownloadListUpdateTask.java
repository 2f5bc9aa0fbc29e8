/*
 * Runnable that shows a loaded list of audio items: it builds a new AudioFileAdapter, attaches it
 * to the activity's RecyclerView and, when a player is bound, asks it for its current info.
 */
package app.actions;

import android.os.RemoteException;

import app.audio3.AudioFileAdapter;

import com.evtadex.operationmusic.ui.activity.DownloadActivity;

import java.util.ArrayList;
import java.util.List;

public final class DownloadListUpdateTask implements Runnable {
  public final DownloadResultListener holder;
  public final List items;

  public DownloadListUpdateTask(DownloadResultListener holder, ArrayList deviceRingtones) {
    this.holder = holder;
    items = deviceRingtones;
  }

  @Override
  public final void run() {
    DownloadActivity activity = holder.activity;
    List items = this.items;
    activity.adapter =new AudioFileAdapter(activity, items, activity);
    activity.recyclerView.setAdapter(activity.adapter);
    if (activity.player != null) {
      // A remote failure is ignored, and the new list stays shown.
      try {
        activity.player.requestInfo();
      } catch (RemoteException ignored) {
      }
    }
  }
}
