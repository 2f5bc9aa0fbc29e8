/*
 * Runs loadItemsByKind for one channel kind on whichever thread executes it and passes the
 * resulting list, possibly empty, to the callback stored as an ItemsCallback.
 */
package app.audio;

import app.playlist.AdInjectCallback;

import java.util.ArrayList;

public final class LoadItemsTask implements Runnable {
    public final RingtoneLoader loader;
    public final String kind;
    public final RingtoneLoader.ItemsCallback callback;

    public LoadItemsTask(RingtoneLoader ringtoneLoader, String kind, AdInjectCallback adInjectCallback) {
        this.loader = ringtoneLoader;
        this.kind = kind;
        this.callback = adInjectCallback;
    }

    @Override
    public final void run() {
        ArrayList items = this.loader.loadItemsByKind(this.kind);
        this.callback.onItemsLoaded(items);
    }
}
