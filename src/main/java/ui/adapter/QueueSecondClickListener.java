/*
 * Forwards a click on a queue row's menu icon to the adapter's shared callback as action 1, so it
 * is told apart from a row click.
 */
package ui.adapter;

import android.view.View;

/**
 * 视频队列菜单点击
 */
public final class QueueSecondClickListener implements View.OnClickListener {

    public final VideoQueueAdapter adapter;

    public QueueSecondClickListener(VideoQueueAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.callback.onSelectionClick(v, 1);
    }
}
