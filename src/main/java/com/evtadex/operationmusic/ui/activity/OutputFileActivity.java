/*
 * Builds a tabbed screen of output-file lists, one page per tool. onCreate only finds the play
 * bar. The pager, its seven tab providers and the tab strip are created later, in
 * onPlayerConnected, so the pages exist only once the player connection is reported.
 * playerProvider reads the inherited player field on each call.
 */
package com.evtadex.operationmusic.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.actions.AllFilesFragmentProvider;
import app.actions.AudioCutterTab;
import app.actions.AudioMergerTab;
import app.actions.AudioMixerTab;
import app.actions.FormatSwitchTab;
import app.actions.ReduceMusicTab;
import app.actions.ToolbarBaseActivity;
import app.actions.VideoToAudioFragmentProvider;
import ui.adapter.PlaylistPagerAdapter;
import app.audio2.PlayerAidl;
import listener.ItemActionListener;
import app.playlist.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.PlayBarView;

import java.util.ArrayList;

/**
 * Acts as ItemActionListener but ignores row menu clicks; only the pager and play bar are set up
 * here.
 */
public class OutputFileActivity extends ToolbarBaseActivity implements ItemActionListener {

    /**
     * Null until onCreate has looked it up, so getPlayBarView returns null before then.
     */
    public PlayBarView playBar;

    @Override
    public final View createContentView(ViewGroup parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_output_file, parent, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate returns, so getPlayBarView cannot return this view any
        // earlier.
        playBar = findViewById(R.id.playbar);
    }

    @Override
    public final void onPlayerConnected() {
        // Each provider gets this activity, and its title is set from a string resource before it
        // is added to the list.
        FragmentManager fm = getSupportFragmentManager();
        ArrayList fragmentList = new ArrayList<>();

        AllFilesFragmentProvider allFilesTab = new AllFilesFragmentProvider(this);
        allFilesTab.title = getResources().getString(R.string.text_all);

        VideoToAudioFragmentProvider videoToAudioTab = new VideoToAudioFragmentProvider(this);
        videoToAudioTab.title = getResources().getString(R.string.text_video_to_music);

        AudioCutterTab cutterTab = new AudioCutterTab(this);
        cutterTab.title = getResources().getString(R.string.text_audio_cutter);

        AudioMergerTab mergerTab = new AudioMergerTab(this);
        mergerTab.title = getResources().getString(R.string.text_audio_merger);

        ReduceMusicTab reduceTab = new ReduceMusicTab(this);
        reduceTab.title = getResources().getString(R.string.text_reduce_music);

        AudioMixerTab mixerTab = new AudioMixerTab(this);
        mixerTab.title = getResources().getString(R.string.text_audio_mixer);

        FormatSwitchTab formatSwitchTab = new FormatSwitchTab(this);
        formatSwitchTab.title = getResources().getString(R.string.text_format_switch);

        // The order of adds sets the tab order: index 0, the all-files tab, is the page the pager
        // opens on.
        fragmentList.add(allFilesTab);
        fragmentList.add(videoToAudioTab);
        fragmentList.add(cutterTab);
        fragmentList.add(mergerTab);
        fragmentList.add(reduceTab);
        fragmentList.add(mixerTab);
        fragmentList.add(formatSwitchTab);

        PlaylistPagerAdapter playlistPagerAdapter = new PlaylistPagerAdapter(fm, fragmentList);

        ViewPager pager = findViewById(R.id.view_pager);
        TabLayout tabs = findViewById(R.id.tabs);
        pager.setAdapter(playlistPagerAdapter);
        // Tab labels come from the adapter's page titles, so the adapter must be set on the pager
        // before the TabLayout is linked to it.
        tabs.setupWithViewPager(pager);
        // Keeps up to two pages on each side of the visible one alive, so at most five of the
        // seven pages are held at once.
        pager.setOffscreenPageLimit(2);
    }

    @Override
    public final String getToolbarTitle() {
        return getResources().getString(R.string.text_output_file);
    }

    @Override
    public final boolean shouldFinishToRoot() {
        return false;
    }

    @Override
    public final PlayBarView getPlayBarView() {
        return playBar;
    }

    /**
     * Intentionally empty: menu clicks from rows on this screen do nothing.
     */
    @Override
    public final void onItemMenuClick(View view, int position) {

    }

    /**
     * Returns whatever the inherited player holds at call time, so callers can get null
     * before the connection exists.
     */
    public BaseFragment.PlayerServiceProvider playerProvider = new BaseFragment.PlayerServiceProvider() {
        @Override
        public final PlayerAidl get() {
            return player;
        }
    };
}
