/*
 * Wraps a RingtonesFragment as a RingtoneLoader.LoadListener so background work can reach that
 * fragment later.
 */
package ringtones;

import app.audio.RingtoneLoader;

public final class FragmentRef implements RingtoneLoader.LoadListener {

    public final RingtonesFragment fragment;

    public FragmentRef(RingtonesFragment ringtonesFragment) {
        this.fragment = ringtonesFragment;
    }
}
