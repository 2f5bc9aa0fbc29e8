/*
 * Builds the HotSelectFragment tab for AudioSelectActivity. The fragment's arguments carry fixed
 * section_from and section_where values plus the activity's current target, read when the fragment
 * is created. It also receives the host activity, selection provider and tab callback.
 */
package app.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtadex.operationmusic.ui.activity.AudioSelectActivity;

import app.playlist.HotSelectFragment;
import app.output.OutputTab;
import schedule.Logger;

public final class HotSelectTabFactory extends OutputTab {
    public final AudioSelectActivity activity;

    public HotSelectTabFactory(AudioSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        int target = activity.target;
        Logger.log("HotSelectFragment newInstance");
        HotSelectFragment fragment = new HotSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_from", 2);
        bundle.putInt("section_where", 100);
        bundle.putInt("target", target);
        fragment.setArguments(bundle);
        fragment.hostActivity = activity;
        fragment.playerProvider = activity.selectionProvider;
        fragment.tabCallback = activity.tabCallback;
        return fragment;
    }
}
