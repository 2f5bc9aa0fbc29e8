/*
 * Removes a video from the selected list when its remove control is clicked, then clears the
 * checked flag of the matching grid item and renumbers the remaining selections. It reads and
 * writes the activity's selectedItems, selectedAdapter and gridAdapter directly.
 */
package com.evtadex.operationmusic.ui.activity;

import android.view.View;

import listener.ItemActionListener;

import video.SelectedVideo;

import video.VideoItem;

/**
 * 已选择区域点击监听
 */
public final class ItemRemoveClickListener implements ItemActionListener {
    public final VideoSelectActivity activity;

    public ItemRemoveClickListener(VideoSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * 已选择列表区域移除单个
     */
    @Override
    public void onRemoveClick(View item, int position) {
        // The clicked view carries its SelectedVideo as its tag, and a view without one is
        // ignored.
        SelectedVideo selectedVideo = (SelectedVideo) item.getTag();
        if (null == selectedVideo) {
            return;
        }
        // Only position 0 does anything, and RemoveClickDelegate always passes 0.
        if (position == 0) {
            activity.selectedItems.remove(selectedVideo);
            // The adapter is given the stored position before the loop below rewrites the
            // positions.
            activity.selectedAdapter.notifyItemRemoved(selectedVideo.position);
            // 将列表中对应的视频标记为未选中
            VideoItem unselectedItem = null;
            if (activity.gridAdapter != null) {
                if (activity.gridAdapter.items != null && activity.gridAdapter.items.size() > 0) {
                    // Grid items are matched by path, and the first match wins.
                    for (VideoItem temp : activity.gridAdapter.items) {
                        if (temp.path.equals(selectedVideo.path)) {
                            unselectedItem = temp;
                            break;
                        }
                    }
                }
                if (unselectedItem != null) {
                    unselectedItem.checked = false;
                    if (activity.gridAdapter != null) {
                        activity.gridAdapter.notifyItemChanged(unselectedItem.position);
                    }
                }
            }

            if (activity.selectedItems != null && activity.selectedItems.size() > 0) {
                // Stored positions are rewritten to equal list indexes, so removing index 1 of
                // three turns the old index 2 into 1.
                for (int i = 0; i < activity.selectedItems.size(); i++) {
                    activity.selectedItems.get(i).position = i;
                }
            }
        }
    }
}
