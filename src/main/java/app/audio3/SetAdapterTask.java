/*
 * Installs a new AudioFileAdapter over the loaded items, with the fragment as row listener, then
 * updates the empty view. Until this runs the fragment's adapter stays null, which other code
 * checks for.
 */
package app.audio3;

import java.util.ArrayList;
import java.util.List;

public final class SetAdapterTask implements Runnable {
    public final DataLoadCallback callback;
    public final List items;

    public SetAdapterTask(DataLoadCallback callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        callback.fragment.adapter = new AudioFileAdapter(callback.fragment.getContext(), items, callback.fragment);
        callback.fragment.recyclerView.setAdapter(callback.fragment.adapter);

        // update empty view
        callback.fragment.updateEmptyView(items);
    }
}
