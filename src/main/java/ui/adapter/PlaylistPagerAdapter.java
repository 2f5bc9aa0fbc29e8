package ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.z;

import java.util.ArrayList;
import java.util.List;

import tab.OutputTab;

/**
 * Pager adapter over a list of OutputTab; each page's fragment and title come from the tab at that
 * position.
 */
public final class PlaylistPagerAdapter extends e0_2 {

    public List<OutputTab> fragments;

    public PlaylistPagerAdapter(z fm, ArrayList fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final CharSequence e(int position) {
        return this.fragments.get(position).title;
    }

    @Override
    public final int d() {
        return -2;
    }

    @Override
    public final Fragment g(int position) {
        // createFragment is called on every request, so each call returns whatever the tab
        // produces at that moment.
        return this.fragments.get(position).createFragment();
    }

    @Override
    public final int c() {
        return this.fragments.size();
    }
}
