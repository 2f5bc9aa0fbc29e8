/*
 * Audio picker whose behaviour is chosen by the int "target" extra. When that extra is present and
 * the permission check passes, onCreate fills a ViewPager with three tabs from tab factories. The
 * bottom bar counts picks, and its start button hands selectedItems, converted by
 * VideoSelectActivity.toMediaItems, to the merger, mixer or format-switch screen, or back to the
 * caller as a result, depending on target. A granted media permission recreates the activity so
 * the tabs are built.
 */
package com.evtadex.operationmusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.SearchBar;

import app.actions.AudioSelectFragmentProvider;
import app.actions.AudioServiceBaseActivity;
import app.actions.HotSelectTabFactory;
import app.actions.LocalSelectTabFactory;

import ui.adapter.PlaylistPagerAdapter;

import ads.InterstitialAdManager;

import app.audio2.PlayerAidl;

import app.playlist.BaseFragment;
import fragments.SelectFragment;

import schedule.Logger;

import permission.PermissionHelper;

import provider.AudioSelectionProvider;

import audio.AudioItem;
import video.SelectedVideo;

import app.output.OutputTab;

import toast.ToastMaker;

import util.PermissionUtils;

import java.util.ArrayList;

public class AudioSelectActivity extends AudioServiceBaseActivity implements View.OnClickListener, PermissionHelper.PermissionListener, AudioSelectionProvider {
    public SearchBar searchBar;
    public PlaylistPagerAdapter pagerAdapter;
    /**
     * 0 until onCreate reads the extra, which defaults to -1 when absent.
     */
    public int target = 0;
    /**
     * Picks that the bar counts out of 15; onClick passes them on.
     */
    public ArrayList<SelectedVideo> selectedItems = new ArrayList<>();


    public SelectFragment.SelectCallback tabCallback = new SelectFragment.SelectCallback() {
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_audio);
        searchBar = findViewById(R.id.search_bar);
        searchBar.setListener(searchListener);
        Intent intent = getIntent();
        if (intent != null) {
            target = intent.getIntExtra("target", -1);
            // Tabs are built only with a target and the permissions held; otherwise the pager
            // stays empty and pagerAdapter stays null.
            if (target != -1 && PermissionUtils.checkPermissions(this, getResources().getString(R.string.label_required_permissions_audio))) {
                FragmentManager manager = getSupportFragmentManager();
                ArrayList<OutputTab> tabs = new ArrayList<>();
                OutputTab hotSelectTabFactory = new HotSelectTabFactory(this);
                hotSelectTabFactory.title = getResources().getString(R.string.tab_text_audio_1);
                tabs.add(hotSelectTabFactory);
                OutputTab localSelectTabFactory = new LocalSelectTabFactory(this);
                localSelectTabFactory.title = getResources().getString(R.string.tab_text_audio_2);
                tabs.add(localSelectTabFactory);
                OutputTab audioSelectFragmentProvider = new AudioSelectFragmentProvider(this);
                audioSelectFragmentProvider.title = getResources().getString(R.string.tab_text_audio_3);
                tabs.add(audioSelectFragmentProvider);
                pagerAdapter = new PlaylistPagerAdapter(manager, tabs);
                ViewPager viewPager = findViewById(R.id.viewpaper);
                TabLayout tabLayout = findViewById(R.id.tablayout);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                // With three pages, a limit of 2 keeps every tab alive whichever one is shown.
                viewPager.setOffscreenPageLimit(2);
            }
        }
        // The bar is hidden for targets 1, 3, 4 and 100 and shown at 0 of 15 for every other
        // value, including -1; updateSelectedCount shows it whatever the target.
        if (target == 1 || target == 3 || target == 4 || target == 100) {
            findViewById(R.id.selectedLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.selectedLayout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.selectedLayout).findViewById(R.id.count)).setText(" (0/" + 15 + ") ");
            ((ImageView) findViewById(R.id.selectedLayout).findViewById(R.id.start)).setOnClickListener(this);
        }

        // A loaded interstitial is shown now with a completion task that does nothing; otherwise
        // one starts loading.
        if (InterstitialAdManager.getInstance(AudioSelectActivity.this).isAdLoaded()) {
            InterstitialAdManager.getInstance(AudioSelectActivity.this).showAd(this, new ReadyRunnable());
        } else {
            InterstitialAdManager.getInstance(AudioSelectActivity.this).loadAd();
        }

    }

    @Override
    public final void OnPermissionDenied() {
    }

    @Override
    public final void OnPermissionGranted(int requestCode) {
        Logger.debug("onPermissionsGranted " + requestCode);
        // onCreate built no tabs without the media permission; it runs again now that it is held.
        if (requestCode == PermissionUtils.REQUEST_MEDIA) {
            recreate();
        }
    }

    public SearchBar.SearchListener searchListener = new SearchBar.SearchListener() {
        @Override
        public void onQueryChanged() {
        }

        @Override
        public void onSearch(String query) {
            // The query is not read here; the only effect is the adapter refresh, which is skipped
            // when no tabs were built.
            PlaylistPagerAdapter adapter = pagerAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBack() {
            finish();
        }

    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.start) {
            // Targets 2 and 4 need at least two picks, e.g. one pick shows a toast and the screen
            // stays open; target 5 needs one pick and otherwise stays without a message.
            if (target == 2) {
                if (selectedItems.size() < 2) {
                    ToastMaker.make(this, R.string.text_not_less_than_two).show();
                    return;
                }
                ArrayList mediaItems = VideoSelectActivity.toMediaItems(selectedItems);
                Intent intent = new Intent(this, AudioMergerActivity.class);
                intent.putParcelableArrayListExtra("list", mediaItems);
                startActivity(intent);
            } else if (target == 4) {
                if (selectedItems.size() < 2) {
                    ToastMaker.make(this, R.string.text_not_less_than_two).show();
                    return;
                }
                ArrayList mediaItems = VideoSelectActivity.toMediaItems(selectedItems);
                Intent intent = new Intent(this, AudioMixerActivity.class);
                intent.putParcelableArrayListExtra("list", mediaItems);
                startActivity(intent);
            } else if (target == 5) {
                if (selectedItems.size() > 0) {
                    ArrayList mediaItems = VideoSelectActivity.toMediaItems(selectedItems);
                    Intent intent = new Intent(this, FormatSwitchActivity.class);
                    intent.putParcelableArrayListExtra("list", mediaItems);
                    startActivity(intent);
                } else {
                    return;
                }
            } else if (target != 100) {
                return;
            } else {
                ArrayList mediaItems = VideoSelectActivity.toMediaItems(selectedItems);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("list", mediaItems);
                setResult(RESULT_OK, intent);
            }
            // Reached only after a screen was launched or a result was set.
            finish();
        }
    }

    public final void updateSelectedCount(int count) {

        // Shows the bar whatever the target, with e.g. 3 giving " (3/15) ", and sets the click
        // listener again on each call.
        findViewById(R.id.selectedLayout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.selectedLayout).findViewById(R.id.count)).setText(" (" + count + "/" + 15 + ") ");
        ((ImageView) findViewById(R.id.selectedLayout).findViewById(R.id.start)).setOnClickListener(this);

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the outcome on with this activity as the listener, which is the route to
        // OnPermissionGranted.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Linear scan comparing each pick's path with the track's media path; an empty list gives
     * false, and every element is cast to SelectedVideo.
     */
    public static boolean containsSong(AudioItem audio, ArrayList list) {
        for (SelectedVideo selectedVideo : (ArrayList<SelectedVideo>) list) {
            if (selectedVideo.path.equals(audio.media.getMediaPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exposes the inherited player to fragments; it may be null.
     */
    public BaseFragment.PlayerServiceProvider selectionProvider = new BaseFragment.PlayerServiceProvider() {
        @Override
        public final PlayerAidl get() {
            return AudioSelectActivity.this.player;
        }
    };
}
