/*
 * Supplies one fragment and one page title per OutputTab to a view pager, and each fragment is
 * created by its tab.
 */
package ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.output.OutputTab;

public final class PlaylistPagerAdapter extends FragmentStatePagerAdapter {

    public List<OutputTab> tabs;

    public PlaylistPagerAdapter(FragmentManager fm, ArrayList tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.tabs.get(position).title;
    }

    @Override
    public final int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as removed on
        // notifyDataSetChanged, so pages are rebuilt from the current tabs list.
        return POSITION_NONE;
    }

    @Override
    public final Fragment getItem(int position) {
        return this.tabs.get(position).createFragment();
    }

    @Override
    public final int getCount() {
        return this.tabs.size();
    }
}
