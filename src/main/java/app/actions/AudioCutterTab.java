/*
 * Supplies the output screen's audio cutter tab. Each createFragment call builds a new
 * PlaylistFragment keyed by "Audio_Cutter" and gives it the activity's playerProvider before
 * returning it.
 */
package app.actions;

import androidx.fragment.app.Fragment;

import com.evtadex.operationmusic.ui.activity.OutputFileActivity;

import app.output.OutputTab;
import app.playlist.PlaylistFragment;

public final class AudioCutterTab extends OutputTab {
    public final OutputFileActivity activity;

    public AudioCutterTab(OutputFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        PlaylistFragment frag = PlaylistFragment.newInstance("Audio_Cutter");
        frag.playerProvider = activity.playerProvider;
        return frag;
    }
}
