/*
 * Mutable box holding one Fragment for a FragmentHolderPagerAdapter page.
 */
package app.songlist;

import androidx.fragment.app.Fragment;

public final class FragmentHolder {
    public Fragment fragment;
}
