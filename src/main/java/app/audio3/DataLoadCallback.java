/*
 * Receives the list that RingtoneLoader loaded and posts a SetAdapterTask to the fragment's
 * handler, so the adapter is installed on that handler's thread.
 */
package app.audio3;

import java.util.ArrayList;

import app.audio.RingtoneLoader;

public final class DataLoadCallback implements RingtoneLoader.ItemsCallback {
    public final HomeFragment fragment;

    public DataLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemsLoaded(ArrayList items) {
        fragment.handler.post(new SetAdapterTask(this, items));
    }
}
