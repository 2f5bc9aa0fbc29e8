/*
 * Runs on the fragment's main handler after loading. If the fragment is still added, it wraps the
 * loaded list, placeholder included, in a new AudioFileAdapter with the fragment as its listener.
 * It installs that adapter on the RecyclerView, then asks the player service for fresh info.
 */
package app.playlist;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import app.audio3.AudioFileAdapter;
import app.audio2.PlayerAidl;

public final class SetAdapterTask implements Runnable {
    public final AdInjectCallback callback;
    public final List items;

    public SetAdapterTask(AdInjectCallback adInjectCallback, ArrayList arrayList) {
        this.callback = adInjectCallback;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        PlaylistFragment playlistFragment = this.callback.fragment;
        List list = this.items;
        int i = PlaylistFragment.DEFAULT_SECTION;
        // A fragment detached while loading skips the whole update, and the loaded list is simply
        // dropped.
        if (playlistFragment.isAdded()) {
            AudioFileAdapter audioFileAdapter = new AudioFileAdapter(playlistFragment.getContext(), list, playlistFragment);
            playlistFragment.adapter = audioFileAdapter;
            // The back-reference is set explicitly as well as being passed to the constructor.
            audioFileAdapter.fragment = playlistFragment;
            playlistFragment.recyclerView.setAdapter(audioFileAdapter);
            PlayerAidl playerService = playlistFragment.getPlayer();
            if (playerService != null) {
                try {
                    // A RemoteException from the player service is ignored, and the adapter stays
                    // installed.
                    playerService.requestInfo();
                } catch (RemoteException unused) {
                }
            }
        }
    }
}
