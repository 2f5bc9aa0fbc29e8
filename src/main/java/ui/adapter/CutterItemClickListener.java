/*
 * Forwards a click to the adapter's callback with action code 0, for the whole audio row.
 */
package ui.adapter;

import android.view.View;

public final class CutterItemClickListener implements View.OnClickListener {

    public final AudioItemAdapter adapter;

    public CutterItemClickListener(AudioItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.callback.onItemAction(v, 0);
    }
}
