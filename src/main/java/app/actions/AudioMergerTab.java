/*
 * Supplies the output screen's audio merger tab. Each createFragment call builds a new
 * PlaylistFragment keyed by "Audio_Merger" and gives it the activity's playerProvider before
 * returning it.
 */
package app.actions;

import androidx.fragment.app.Fragment;

import com.evtadex.operationmusic.ui.activity.OutputFileActivity;

import app.output.OutputTab;
import app.playlist.PlaylistFragment;

public final class AudioMergerTab extends OutputTab {
    public final OutputFileActivity activity;

    public AudioMergerTab(OutputFileActivity outputFileActivity) {
        this.activity = outputFileActivity;
    }

    @Override
    public Fragment createFragment() {
        PlaylistFragment frag = PlaylistFragment.newInstance("Audio_Merger");
        frag.playerProvider = activity.playerProvider;
        return frag;
    }
}
