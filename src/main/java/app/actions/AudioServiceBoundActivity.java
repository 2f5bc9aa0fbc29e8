/*
 * Activity base that binds to LiteAudioService when created and talks to it through the PlayerAidl
 * interface. When the connection comes up it stores the proxy in service, registers this activity
 * as the callback and then calls onServiceReady, which subclasses override to start work. Pausing
 * the activity pauses playback, and destroying it unregisters the callback and unbinds. The
 * callback methods and content hooks here do nothing or return null, so subclasses override only
 * the ones they need.
 */
package app.actions;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import com.evtadex.operationmusic.service.LiteAudioService;

import app.audio2.PlayerAidl;
import app.audio2.PlayerCallback;
import app.state.MediaItem;

import java.util.ArrayList;

public class AudioServiceBoundActivity extends ExitAdToolbarActivity implements PlayerCallback {
  /**
   * Null until the connection comes up and again after it drops; the methods here check it before
   * each call.
   */
  public PlayerAidl service;

  public ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public final void onServiceConnected(ComponentName name, IBinder boundService) {
      // asInterface can give null, and onServiceReady is still called in that case, so overrides
      // must check service before using it.
      service = PlayerAidl.PlayerStub.asInterface(boundService);
      if (service != null) {
        // 注册回调
        try { service.registerCallback(AudioServiceBoundActivity.this); } catch (RemoteException ignored) {}
      }
      onServiceReady();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
      service = null;
    }
  };

  public void onServiceReady() {
    // 默认无操作，子类可覆写
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = new Intent(this, LiteAudioService.class);
    // BIND_AUTO_CREATE starts the service if it is not already running, so binding alone is
    // enough.
    bindService(intent, serviceConnection, BIND_AUTO_CREATE);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (service != null) {
      try { service.unregisterCallback(this); } catch (RemoteException ignored) {}
    }
    unbindService(serviceConnection);
  }

  @Override
  public final void onPause() {
    super.onPause();
    if (service != null) {
      try { service.pause(); } catch (RemoteException ignored) {}
    }
  }

  @Override
  public String getTitleText() {
    return null;
  }

  @Override
  public boolean needsConfirmation() {
    return false;
  }

  @Override
  public View createContentView(ViewGroup parent) {
    return null;
  }

  @Override
  public final IBinder asBinder() {
    return null;
  }

  @Override
  public final void onPlaylistLoaded(int mode, ArrayList playlists, ArrayList shuffled) {
    // no-op
  }

  @Override
  public void onStateChanged(int state) {
    // no-op
  }

  @Override
  public void onTrackChanged(MediaItem item) {
    // no-op
  }

  @Override
  public void onProgressChanged(int position, int duration) {
    // no-op
  }
}
