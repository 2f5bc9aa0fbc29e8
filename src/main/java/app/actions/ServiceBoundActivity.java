/*
 * Binds to LiteAudioService in onCreate, creating it if needed, and unbinds in onDestroy. On
 * connection it wraps the binder as a PlayerAidl, registers itself for player callbacks and then
 * calls the overridable onServiceReady. playerService is null before connection and after
 * disconnection, so every use checks for null. Playback is paused whenever the activity pauses.
 * The callback methods are empty defaults for subclasses; onPlaylistLoaded is final and ignores
 * its data.
 */
package app.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.evtadex.operationmusic.service.LiteAudioService;

import java.util.ArrayList;

import app.audio2.PlayerAidl;
import app.audio2.PlayerCallback;

import app.state.MediaItem;

public class ServiceBoundActivity extends BaseServiceActivity implements PlayerCallback {
    public PlayerAidl playerService;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playerService = PlayerAidl.PlayerStub.asInterface(service);
            if (playerService != null) {
                try {
                    playerService.registerCallback(ServiceBoundActivity.this);
                } catch (RemoteException ignored) {
                }
            }
            // onServiceReady runs even when asInterface returned null, so overrides must handle a
            // null playerService.
            onServiceReady();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, LiteAudioService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerService != null) {
            try {
                // The callback is unregistered before unbinding, while the binder is still
                // reachable; a RemoteException here is ignored.
                playerService.unregisterCallback(this);
            } catch (RemoteException ignored) {
            }
        }
        unbindService(serviceConnection);
    }

    public void onServiceReady() {
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final void onPlaylistLoaded(int id, ArrayList<MediaItem> items, ArrayList<MediaItem> history) {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onTrackChanged(MediaItem track) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (playerService != null) {
            try {
                // Playback is paused on every onPause, so audio started from this screen does not
                // continue while it is in the background.
                playerService.pause();
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    public void onProgressChanged(int progress, int duration) {

    }
}
