package app.playlist;

import androidx.fragment.app.Fragment;

import app.audio2.PlayerAidl;
import app.state.MediaItem;

/**
 * A list page that follows the player. Pages name its getter and hooks differently: each name
 * hands on to the next, so a page overrides the one it names and callers use the first.
 */
public abstract class BaseFragment extends Fragment {
    public PlayerAidl getPlayer() {
        return getPlayerService();
    }

    public PlayerAidl getPlayerService() {
        return getRemoteService();
    }

    public PlayerAidl getRemoteService() {
        return null;
    }

    public void onStateChanged(int state) {
        onPlayModeChanged(state);
    }

    public void onPlayModeChanged(int state) {
    }

    public void onSongChanged(MediaItem item) {
        onCurrentItemChanged(item);
    }

    public void onCurrentItemChanged(MediaItem item) {
        onPlaybackChanged(item);
    }

    public void onPlaybackChanged(MediaItem item) {
        onTaskStatusChanged(item);
    }

    public void onTaskStatusChanged(MediaItem item) {
    }

    /** Gives a page the host's player; MainActivity passes a lambda. */
    public interface PlayerServiceProvider {
        PlayerAidl get();

        default PlayerAidl getPlayer() {
            return get();
        }

        default PlayerAidl getPlayerService() {
            return get();
        }
    }
}
