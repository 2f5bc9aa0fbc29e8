/*
 * Base activity that names LiteAudioService as its service class, ignores the player-connected
 * event and has no play bar, since getPlayBarView returns null.
 */
package app.actions;

import com.evtadex.operationmusic.service.LiteAudioService;
import com.evtadex.operationmusic.ui.widget.PlayBarView;

/** AudioService 宿主，无播放控制栏。 */
public abstract class AudioServiceBaseActivity extends PlayerBaseActivity {

  @Override
  public final Class<?> getServiceClass() {
    return LiteAudioService.class;
  }

  @Override
  public final void onPlayerConnected() {
    // no-op
  }

  @Override
  public final PlayBarView getPlayBarView() {
    return null;
  }
}
