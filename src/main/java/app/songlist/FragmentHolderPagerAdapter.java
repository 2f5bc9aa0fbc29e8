package app.songlist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.e0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are read from the holders list on each call, so the page count follows its size.
 */
public final class FragmentHolderPagerAdapter extends e0_2 {
    public List<FragmentHolder> holders;

    @Override
    public final int c() {
        return this.holders.size();
    }

    @Override
    public final CharSequence e(int position) {
        // No page titles are provided.
        return null;
    }

    @Override
    public final Fragment g(int position) {
        // Returns the holder's current fragment as is, even if it is null.
        FragmentHolder holder = this.holders.get(position);
        return holder.fragment;
    }

    public FragmentHolderPagerAdapter(a0_2 fragmentManager, ArrayList<FragmentHolder> holders) {
        super(fragmentManager);
        this.holders = holders;
    }
}
