/*
 * Forwards a click to the adapter's callback with action code 1, for the play bar of an audio row.
 */
package ui.adapter;

import android.view.View;

public final class CutterActionClickListener implements View.OnClickListener {

    public final AudioItemAdapter adapter;

    public CutterActionClickListener(AudioItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.callback.onItemAction(v, 1);
    }
}
