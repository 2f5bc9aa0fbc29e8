/*
 * Base for screens that drive the playback service: onCreate binds the service and registers on
 * EventBus, and onDestroy undoes both. Once the binder connects, the activity registers itself as
 * the service callback, runs the subclass hook onPlayerConnected and requests the current info,
 * and onResume repeats that request. State and track callbacks from the service update the
 * subclass's play bar and are forwarded to each BaseFragment in the fragment tree. The bar's next,
 * play and pause actions are relayed back to the service.
 */
package app.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.service.AudioService;
import com.evtadex.operationmusic.ui.widget.PlayBarView;

import app.audio2.PlayerAidl;
import app.audio2.PlayerCallback;
import app.playlist.BaseFragment;
import app.model.SwipeBackEvent;
import app.playback.PlayBarCallback;
import playback.PlayMode;
import playback.PlayState;
import app.state.MediaItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PlayerBaseActivity extends BaseCompatActivity implements PlayerCallback {
    /**
     * Null until the service connects and again after it disconnects, so each use checks it first.
     */
    public PlayerAidl player;

    /**
     * May return null, and each caller in this class skips the play bar work in that case.
     */
    public abstract PlayBarView getPlayBarView();

    /**
     * Called from onServiceConnected after callback registration and before requestInfo, and it
     * still runs if asInterface returned null.
     */
    public abstract void onPlayerConnected();

    /**
     * A subclass can bind a different service class, but its binder must be one that
     * PlayerStub.asInterface turns into a PlayerAidl.
     */
    public Class<?> getServiceClass() {
        return AudioService.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, getServiceClass());
        // BIND_AUTO_CREATE starts the service if it is not running, and the connection result
        // arrives later in serviceConnection.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // This registration is what lets onUpdateEvent receive SwipeBackEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is unregistered before unbindService while the binder is still held, and a
        // RemoteException is ignored.
        if (null != player) {
            try {
                player.unregisterCallback(this);
            } catch (RemoteException e) {
            }
        }
        unbindService(serviceConnection);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks the service for its state and item (requestInfo() sends them) and reattaches
        // the play bar callback. On the first resume the service is usually not connected yet.
        if (null != player) {
            try {
                player.requestInfo();
            } catch (RemoteException e) {
            }
        }
        // The play bar is fetched again on each resume and given playbackListener, and a null bar
        // is skipped.
        PlayBarView playBarView = getPlayBarView();
        if (null != playBarView) {
            playBarView.setCallback(playbackListener);
        }
    }

    /**
     * Bound in onCreate and released by unbindService in onDestroy, so these two calls must stay
     * paired.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface can yield null, so registration and requestInfo are both guarded, while
            // onPlayerConnected runs either way.
            player = PlayerAidl.PlayerStub.asInterface(service);
            if (null != player) {
                try {
                    // Registration comes first and requestInfo() last, so the subclass hook runs with
                    // callbacks active before the service sends its state and item.
                    player.registerCallback(PlayerBaseActivity.this);
                } catch (RemoteException e) {
                }
            }
            onPlayerConnected();
            if (null != player) {
                try {
                    player.requestInfo();
                } catch (RemoteException e) {
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing player turns later play bar actions into no-ops until a reconnect, and the
            // bar is hidden meanwhile.
            player = null;
            PlayBarView playBarView = getPlayBarView();
            if (null != playBarView) playBarView.setVisibility(View.GONE);
        }
    };

    /**
     * Maps the service's int state to a PlayState for the play bar, and an unknown code falls
     * through to STOP, so 7 shows the play icon.
     */
    @Override
    public void onStateChanged(int state) {
        PlayState status;
        // State codes from the service: 0 playing, 1 paused, 2 stopped, 3 buffering
        switch (state) {
            case 0:
                status = PlayState.PLAYING;
                break;
            case 1:
                status = PlayState.PAUSE;
                break;
            case 3:
                status = PlayState.BUFFERING;
                break;
            case 2:
            default:
                status = PlayState.STOP;
                break;
        }
        PlayBarView view = getPlayBarView();
        if (null != view) {
            // BUFFERING leaves the current icon as it is but is still stored in playState.
            if (status == PlayState.PLAYING) {
                view.playButton.setImageResource(R.mipmap.play_bar_pause);
            } else if (status == PlayState.PAUSE || status == PlayState.STOP) {
                view.playButton.setImageResource(R.mipmap.play_bar_play);
            }
            view.playState = status;
        }
        // Fragments receive the raw int code, not the mapped PlayState.
        for (BaseFragment page : pages(getSupportFragmentManager().getFragments(), new ArrayList<BaseFragment>())) {
            page.onStateChanged(state);
        }
    }

    /** The list pages of this screen, child pages included (the Ringtones tab holds its category lists). */
    public static List<BaseFragment> pages(List<Fragment> fragments, List<BaseFragment> found) {
        // Only added fragments are searched for children, and containers that are not BaseFragment
        // are still searched, so pages are found at any depth.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) found.add((BaseFragment) fragment);
            if (fragment.isAdded()) pages(fragment.getChildFragmentManager().getFragments(), found);
        }
        // found is filled in place and returned. A BaseFragment tab holding two child lists yields
        // three entries: the tab first, then both lists.
        return found;
    }

    @Override
    public void onTrackChanged(MediaItem item) {
        // Track changes are dropped once the activity is finishing or destroyed, while
        // onStateChanged has no such check.
        if (isFinishing() || isDestroyed()) return;
        PlayBarView view = getPlayBarView();
        if (null != view) view.setMediaItem(item);
        for (BaseFragment page : pages(getSupportFragmentManager().getFragments(), new ArrayList<BaseFragment>())) {
            page.onSongChanged(item);
        }
    }

    /**
     * next, play and pause each do nothing while player is null, and each drops a RemoteException.
     */
    public PlayBarCallback playbackListener = new PlayBarCallback() {
        @Override
        public void seekTo(long position) {

        }

        @Override
        public void next() {
            if (null != player) {
                try {
                    player.next();
                } catch (RemoteException e) {
                }
            }
        }

        @Override
        public void play() {
            if (null != player) {
                try {
                    player.play();
                } catch (RemoteException e) {
                }
            }
        }

        @Override
        public void resume() {

        }

        @Override
        public void pause() {
            if (null != player) {
                try {
                    player.pause();
                } catch (RemoteException e) {
                }
            }
        }

        @Override
        public void stop() {

        }

        @Override
        public void setPosition(long position) {

        }

        @Override
        public void setPlayMode(PlayMode mode) {

        }

        @Override
        public void selectTrack(int track) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SwipeBackEvent event) {
        // Runs on the main thread, and null or disabled events return without animating.
        if (null == event || !event.enabled) return;
        View view = getPlayBarView();
        if (null != view) {
            Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_show);
            // The dialog_show animation is stretched to 500 ms, and fill-before applies its first
            // frame before it starts.
            startAnimation.setDuration(500);
            startAnimation.setFillBefore(true);
            view.startAnimation(startAnimation);
        }
    }

    @Override
    public final void onProgressChanged(int progress, int total) {

    }

    @Override
    public final void onPlaylistLoaded(int index, ArrayList items, ArrayList history) {

    }

    @Override
    public final IBinder asBinder() {
        return null;
    }
}
