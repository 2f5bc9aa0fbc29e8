package ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.output.OutputTab;

/**
 * Pager adapter over a list of OutputTab; each page's fragment and title come from the tab at that
 * position.
 */
public final class PlaylistPagerAdapter extends FragmentStatePagerAdapter {

    public List<OutputTab> fragments;

    public PlaylistPagerAdapter(FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.fragments.get(position).title;
    }

    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public final Fragment getItem(int position) {
        // createFragment is called on every request, so each call returns whatever the tab
        // produces at that moment.
        return this.fragments.get(position).createFragment();
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }
}
