/*
 * Builds the LocalSelectFragment tab for AudioSelectActivity. It passes 4 and the activity's
 * target to newInstance, then injects the host activity and selection provider, but no tab
 * callback.
 */
package app.actions;

import androidx.fragment.app.Fragment;

import com.evtadex.operationmusic.ui.activity.AudioSelectActivity;

import app.playlist.LocalSelectFragment;
import app.output.OutputTab;

public final class LocalSelectTabFactory extends OutputTab {
    public final AudioSelectActivity activity;

    public LocalSelectTabFactory(AudioSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        LocalSelectFragment fragment = LocalSelectFragment.newInstance(4, activity.target);
        fragment.hostActivity = activity;
        fragment.playerProvider = activity.selectionProvider;
        return fragment;
    }
}
