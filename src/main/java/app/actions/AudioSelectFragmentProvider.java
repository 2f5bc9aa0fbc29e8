/*
 * Supplies an output tab whose fragment is a LocalSelectFragment built with the value 5 and the
 * activity's target, and wired back to the host activity.
 */
package app.actions;

import androidx.fragment.app.Fragment;

import com.evtadex.operationmusic.ui.activity.AudioSelectActivity;

import app.playlist.LocalSelectFragment;
import app.output.OutputTab;

public final class AudioSelectFragmentProvider extends OutputTab {
  public final AudioSelectActivity activity;

  public AudioSelectFragmentProvider(AudioSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Fragment createFragment() {
    LocalSelectFragment fragment = LocalSelectFragment.newInstance(5, activity.target);
    fragment.hostActivity = activity;
    // Fills the fragment's playerProvider slot with the activity's selectionProvider rather than a
    // player provider.
    fragment.playerProvider = activity.selectionProvider;
    return fragment;
  }
}
