/*
 * Forwards a click on a queue row's play bar to the adapter's callback with action code 1.
 */
package ui.adapter;

import android.view.View;

public final class QueuePlayClickListener implements View.OnClickListener {

    public final QueueAdapter adapter;

    public QueuePlayClickListener(QueueAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.callback.onItemAction(v, 1);
    }
}
