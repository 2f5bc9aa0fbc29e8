/*
 * Forwards a click on a queue row to the adapter's shared callback as action 0, passing the
 * clicked view through unchanged.
 */
package ui.adapter;

import android.view.View;

/**
 * 视频队列条目点击
 */
public final class QueueFirstClickListener implements View.OnClickListener {

    public final VideoQueueAdapter adapter;

    public QueueFirstClickListener(VideoQueueAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.callback.onSelectionClick(v, 0);
    }
}
