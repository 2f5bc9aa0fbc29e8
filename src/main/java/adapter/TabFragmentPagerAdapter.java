/*
 * Builds the main screen's pages on demand for a ViewPager. The page count and titles both come
 * from MainActivity.TAB_TEXTS. Position 0 makes a HomeFragment. Every other position makes a
 * RingtonesFragment that gets the current playerServiceProvider.
 */
package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evtadex.operationmusic.MainActivity;

import app.audio3.HomeFragment;
import app.playlist.BaseFragment;
import ringtones.RingtonesFragment;

/** The main screen's two pages: Home and Ringtones. */
public final class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    /**
     * Read only when a RingtonesFragment is created, so set this before the pager first asks for
     * that page.
     */
    public BaseFragment.PlayerServiceProvider playerServiceProvider;

    public TabFragmentPagerAdapter(Context context, FragmentManager fm) {
        // With this behavior, only the visible page's fragment is moved to resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new HomeFragment();
        }
        RingtonesFragment fragment = new RingtonesFragment();
        fragment.playerProvider = playerServiceProvider;
        return fragment;
    }

    @Override
    public int getCount() {
        return MainActivity.TAB_TEXTS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TAB_TEXTS holds string resource ids, indexed by page position.
        return context.getString(MainActivity.TAB_TEXTS[position]);
    }
}
