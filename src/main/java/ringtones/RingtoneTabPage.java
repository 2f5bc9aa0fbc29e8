/*
 * One ViewPager tab for a ringtone type. It keeps the type entry and the parent fragment, and on
 * request builds a SectionListFragment whose arguments select section source 2 and the entry's
 * name, handing it the parent's player provider.
 */
package ringtones;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.playlist.BaseFragment;
import app.playlist.SectionListFragment;

import schedule.Logger;

import model.IndexedNameEntry;
import app.output.OutputTab;

public final class RingtoneTabPage extends OutputTab {

    public final IndexedNameEntry tabInfo;

    public final RingtonesFragment parent;

    public RingtoneTabPage(RingtonesFragment ringtonesFragment, IndexedNameEntry entry) {
        this.parent = ringtonesFragment;
        this.tabInfo = entry;
    }

    @Override
    public final Fragment createFragment() {
        // Read at page creation time, not when the tab was built, so the page gets whatever
        // provider the parent holds at that moment.
        BaseFragment.PlayerServiceProvider callback = this.parent.playerProvider;
        String typeName = this.tabInfo.getName();
        Logger.log("AudioFragment newInstance");
        SectionListFragment fragment = new SectionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_from", 2);
        bundle.putString("section_where", typeName);
        fragment.setArguments(bundle);
        fragment.playerProvider = callback;
        return fragment;
    }
}
