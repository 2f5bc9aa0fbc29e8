/*
 * Forwards a click on a merger row's delete view to the adapter's callback with action code 0.
 */
package ui.adapter;

import android.view.View;

public final class MergerRemoveListener implements View.OnClickListener {

    public final MergerTaskAdapter adapter;

    public MergerRemoveListener(MergerTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.callback.onItemAction(v, 0);
    }
}
