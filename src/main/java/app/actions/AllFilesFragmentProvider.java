/*
 * Supplies an output tab whose fragment is a PlaylistFragment created with the "Kind_All" key and
 * given the host activity's player provider.
 */
package app.actions;

import androidx.fragment.app.Fragment;

import com.evtadex.operationmusic.ui.activity.OutputFileActivity;

import app.playlist.PlaylistFragment;
import app.output.OutputTab;

/**
 * 全部文件片段提供器
 */
public final class AllFilesFragmentProvider extends OutputTab {
    public final OutputFileActivity activity;
    public AllFilesFragmentProvider(OutputFileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final Fragment createFragment() {
        PlaylistFragment fragment = PlaylistFragment.newInstance("Kind_All");
        // The provider comes from the activity, so every fragment this tab creates shares the
        // activity's one instance.
        fragment.playerProvider = activity.playerProvider;
        return fragment;
    }
}
