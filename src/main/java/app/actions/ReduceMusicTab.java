/*
 * Supplies the output screen's reduce music tab. Each createFragment call builds a new
 * PlaylistFragment keyed by "Reduce_Music" and gives it the activity's playerProvider before
 * returning it.
 */
package app.actions;

import androidx.fragment.app.Fragment;

import com.evtadex.operationmusic.ui.activity.OutputFileActivity;

import app.output.OutputTab;
import app.playlist.PlaylistFragment;

public final class ReduceMusicTab extends OutputTab {
    public final OutputFileActivity activity;

    public ReduceMusicTab(OutputFileActivity outputFileActivity) {
        this.activity = outputFileActivity;
    }

    @Override
    public Fragment createFragment() {
        PlaylistFragment frag = PlaylistFragment.newInstance("Reduce_Music");
        frag.playerProvider = activity.playerProvider;
        return frag;
    }
}
