/*
 * Supplies an output tab whose fragment is a PlaylistFragment created with the "Video_To_Audio"
 * key and handed the host activity's player provider.
 */
package app.actions;

import androidx.fragment.app.Fragment;

import com.evtadex.operationmusic.ui.activity.OutputFileActivity;

import app.playlist.PlaylistFragment;
import app.output.OutputTab;

/**
 * 视频转音频片段提供器
 */
public final class VideoToAudioFragmentProvider extends OutputTab {
    public final OutputFileActivity activity;
    public VideoToAudioFragmentProvider(OutputFileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final Fragment createFragment() {
        PlaylistFragment fragment = PlaylistFragment.newInstance("Video_To_Audio");
        // Every fragment this tab creates shares the activity's one provider instance.
        fragment.playerProvider = activity.playerProvider;
        return fragment;
    }
}
