/*
 * Moves the single selection in a LanguageAdapter to the clicked item, then forwards the click to
 * the adapter's listener if one is set.
 */
package ui.adapter;

import android.view.View;

import java.util.Iterator;

import app.model.LanguageItem;

public final class LanguageSelectListener implements View.OnClickListener {

    public final LanguageAdapter adapter;
    public final LanguageItem item;

    public LanguageSelectListener(LanguageAdapter adapter, LanguageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        LanguageItem selectedItem;
        Iterator<LanguageItem> iterator = adapter.items.iterator();
        // Finds the first selected item, or null if there is none. If the clicked item was already
        // selected, it is cleared and then reselected, so both notify calls refresh the same row.
        do {
            if (!iterator.hasNext()) {
                selectedItem = null;
                break;
            }
            selectedItem = iterator.next();
        } while (!selectedItem.selected);

        if (selectedItem != null) {
            selectedItem.selected = false;
            adapter.notifyItemChanged(selectedItem.position);
        }

        item.selected = true;
        adapter.notifyItemChanged(item.position);

        if (this.adapter.listener != null) {
            this.adapter.listener.onClick(view);
        }
    }
}
