/*
 * Receives load-more results from the ringtone repository and posts an AppendItemsRunnable to the
 * fragment's handler, so the adapter list changes only on the handler's thread.
 */
package app.playlist;

import java.util.ArrayList;

import ringtone.RingtoneRepository;

/**
 * 全部列表更多音频上拉刷新数据加载
 */
public final class PlaylistLoadListener implements RingtoneRepository.RingtoneCallback {
    public final SectionListFragment fragment;

    public PlaylistLoadListener(SectionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(ArrayList audioItems) {
        fragment.handler.post(new AppendItemsRunnable(this, audioItems));
    }
}
