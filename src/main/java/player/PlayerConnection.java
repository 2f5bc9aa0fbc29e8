package player;

import app.audio2.PlayerAidl;
import app.playlist.BaseFragment;

/** The player provider as screens that name its getter getPlayer() write it. */
public interface PlayerConnection {
    interface PlayerServiceProvider extends BaseFragment.PlayerServiceProvider {
        @Override
        default PlayerAidl get() {
            return getPlayer();
        }

        @Override
        PlayerAidl getPlayer();
    }
}
