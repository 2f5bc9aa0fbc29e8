/*
 * Receives the items loaded for the playlist. When the list is non-empty and BillingManager
 * reports no VIP, it inserts a type 10001 placeholder at index 1. It then hands the list to
 * SetAdapterTask on the fragment's main handler.
 */
package app.playlist;

import java.util.ArrayList;

import model.PlaylistItem;
import app.audio.RingtoneLoader;
import app.subscription.BillingManager;

public final class AdInjectCallback implements RingtoneLoader.ItemsCallback {
    public final PlaylistFragment fragment;

    public AdInjectCallback(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void onItemsLoaded(ArrayList arrayList) {
        // Insert a placeholder item at position 1 when nothing has been purchased
        if (arrayList.size() > 0 && !BillingManager.getInstance(this.fragment.getContext()).isVip()) {
            PlaylistItem playlistItem = new PlaylistItem();
            playlistItem.type = 10001;
            // Index 1 is valid even for a one-item list, because it equals size(). In that case
            // the placeholder is appended after the single item.
            arrayList.add(1, playlistItem);
        }
        // The loader runs on a thread that PlaylistFragment starts, so installing the adapter is
        // posted to the handler instead of being done here.
        this.fragment.mainHandler.post(new SetAdapterTask(this, arrayList));
    }
}
