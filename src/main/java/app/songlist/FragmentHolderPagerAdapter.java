/*
 * Pager adapter that serves one page per FragmentHolder, returning each stored fragment as it is
 * and no page titles.
 */
package app.songlist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentHolderPagerAdapter extends FragmentStatePagerAdapter {
    public List<FragmentHolder> holders;

    @Override
    public final int getCount() {
        return this.holders.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public final Fragment getItem(int position) {
        // No new fragment is created here; the list passed in is kept by reference, so changes to
        // it change the page count.
        FragmentHolder holder = this.holders.get(position);
        return holder.fragment;
    }

    public FragmentHolderPagerAdapter(FragmentManager fragmentManager, ArrayList<FragmentHolder> holders) {
        super(fragmentManager);
        this.holders = holders;
    }
}
