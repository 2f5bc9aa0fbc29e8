/*
 * Holds a player position and, when run, asks the activity's player service to play its list from
 * there. Nothing happens if the service or list is missing, or if the index lies outside the list.
 * A RemoteException is swallowed, so playback just stays as it was.
 */
package actions;

import android.os.RemoteException;

import com.evtadex.operationmusic.ui.activity.ResultActivity;

import app.audio2.PlayerAidl;

/** Plays the result at the banner page the user moved to. */
public final class PageIndexRunnable implements Runnable {
    public final ResultActivity activity;
    public final int index;

    public PageIndexRunnable(ResultActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        PlayerAidl player = activity.playerService;
        if (player != null && activity.audioList != null && index >= 0 && index < activity.audioList.size()) {
            try {
                player.addTracks(index, activity.audioList, true);
            } catch (RemoteException ignored) {
            }
        }
    }
}
