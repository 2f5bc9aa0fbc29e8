/*
 * Finds the main screen's pager, tabs, settings and vip buttons and play bar in one inflated root.
 * A view whose id is missing is left null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.PlayBarView;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout/activity_main. */
public final class ActivityMainBinding {
    public final View root;
    public final ViewPager viewPager;
    public final TabLayout tabs;
    public final View settings;
    public final View vip;
    public final PlayBarView playbar;

    public ActivityMainBinding(View root) {
        this.root = root;
        this.viewPager = root.findViewById(R.id.viewPager);
        this.tabs = root.findViewById(R.id.tabs);
        this.settings = root.findViewById(R.id.settings);
        this.vip = root.findViewById(R.id.vip);
        this.playbar = root.findViewById(R.id.playbar);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller places the root, for example with
        // setContentView.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        return root;
    }
}
