/*
 * Forwards a click on a queue row's delete view to the adapter's callback with action code 0.
 */
package ui.adapter;

import android.view.View;

public final class QueueItemClickListener implements View.OnClickListener {

    public final QueueAdapter adapter;

    public QueueItemClickListener(QueueAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.callback.onItemAction(v, 0);
    }
}
