/*
 * Searches songs in a single list fragment and shows search history while the keyword is empty.
 * The "where" extra picks the fragment: 0 gives a local list, any other value an online list, and
 * it is the only ViewPager page. A submitted keyword is saved to history on a background thread
 * and passed to updateSearch, which switches between history and results and asks the fragment's
 * presenter to load matches. The fragment's loading flag keeps a second request from starting
 * while one is pending. The item menu button opens MediaMenuDialog, and startDownload hands a
 * download task to e0_2.o.
 */
package com.evtadex.operationmusic.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.e0_2;
import androidx.viewpager.widget.ViewPager;

import app.actions.EmptyRunnable;
import app.actions.SearchDownloadCallback;
import app.actions.SearchDownloadTask;
import app.actions.SearchItemClickListener;
import app.actions.SubBillingEntryActivity;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.SearchBar;
import com.evtadex.operationmusic.ui.widget.SearchHistoryBar;

import ui.dialog.MediaMenuDialog;

import app.ui.SearchHistoryAddRunnable;
import app.ui.SearchHistoryLoadRunnable;

import listener.ItemActionListener;

import app.state.MediaItem;

import queue.QueueEntry;

import app.songlist.BaseSongListFragment;
import app.songlist.FragmentHolder;
import app.songlist.FragmentHolderPagerAdapter;
import app.songlist.IdleRunnable;
import app.songlist.LocalSongListFragment;
import app.songlist.NonEmptyListRunnable;
import app.songlist.OnlineSongListFragment;
import app.songlist.SongListAdapter;
import app.songlist.SongListCallback;

import app.audio.RingtoneDownloader;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends SubBillingEntryActivity implements ItemActionListener {

    public static final int DEFAULT_WHERE = 0;
    /**
     * Read from the "where" extra with a default of 1, so a caller that omits it gets the online
     * list.
     */
    public int where;
    public Handler handler = new Handler();
    public SearchBar searchBar;
    public SearchHistoryBar historyBar;
    public ViewPager viewPager;
    public FragmentHolderPagerAdapter pagerAdapter;
    public View resultsView;
    public RingtoneDownloader ringtoneDownloader;


    //歌曲item的回调
    @Override
    public final void onItemClick(View itemView, int buttonId) {
        // The row's tag must be a QueueEntry; only button id 1 opens the menu, and id 0 or any
        // other value does nothing.
        final QueueEntry entry = (QueueEntry) itemView.getTag();
        if (entry != null) {
            if (buttonId != 0) {
                if (buttonId == 1) {
                    MediaMenuDialog.show(this, entry.mediaItem, new SearchItemClickListener(this, entry));
                }
            }
        }
    }

    public SearchBar.SearchListener searchListener = new SearchBar.SearchListener() {

        @Override
        public final void onBack() {
            SearchActivity.this.finish();
        }

        //如果键盘内的输入发生改变
        @Override
        public final void onQueryChanged() {
        }


        //如果点击了键盘的搜素按钮，就开始搜索
        @Override
        public final void onSearch(String word) {
            SearchHistoryBar searchHistoryBar = SearchActivity.this.historyBar;
            // Empty keywords are not saved, but still go to updateSearch, which then shows the
            // history bar again.
            if (!TextUtils.isEmpty(word)) {
                new Thread(new SearchHistoryAddRunnable(searchHistoryBar, word, where)).start();
            }
            SearchActivity.updateSearch(SearchActivity.this, word);
        }
    };


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        ringtoneDownloader = new RingtoneDownloader();

        // Views and the fragment are set up only when an intent is present; the history loads on
        // its own thread together with the where value.
        if (getIntent() != null) {
            where = getIntent().getIntExtra("where", 1);
            this.searchBar = (SearchBar) findViewById(R.id.search_bar);
            this.searchBar.setListener(this.searchListener);
            SearchHistoryBar searchHistoryBar = (SearchHistoryBar) findViewById(R.id.search_history_bar);
            this.historyBar = searchHistoryBar;
            new Thread(new SearchHistoryLoadRunnable(searchHistoryBar, this, where)).start();
            this.historyBar.setListener(this.historyListener);
            this.viewPager = (ViewPager) findViewById(R.id.viewpaper);
            FragmentManager fragmentManager = getSupportFragmentManager();
            ArrayList arrayList = new ArrayList();
            // Each fragment gets this activity as both its item listener and its context before
            // being wrapped in a holder.
            if (where == DEFAULT_WHERE) {
                FragmentHolder fragmentHolder = new FragmentHolder();
                BaseSongListFragment localSongListFragment = new LocalSongListFragment();
                localSongListFragment.listener = this;
                localSongListFragment.context = this;
                fragmentHolder.fragment = localSongListFragment;
                arrayList.add(fragmentHolder);
            } else {
                FragmentHolder fragmentHolder = new FragmentHolder();
                BaseSongListFragment onlineSongListFragment = new OnlineSongListFragment();
                onlineSongListFragment.listener = this;
                onlineSongListFragment.context = this;
                fragmentHolder.fragment = onlineSongListFragment;
                arrayList.add(fragmentHolder);
            }

            // The adapter holds exactly one holder, which updateSearch reads at index 0.
            this.pagerAdapter = new FragmentHolderPagerAdapter(fragmentManager, arrayList);
            this.viewPager.setAdapter(this.pagerAdapter);
            this.resultsView = findViewById(R.id.search_results);
        }

    }

    public SearchHistoryBar.HistoryListener historyListener = new SearchHistoryBar.HistoryListener() {
    };

    //歌曲结果列表
    public static void updateSearch(SearchActivity searchActivity, String word) {
        // An empty keyword shows the history bar and hides the results.
        if (TextUtils.isEmpty(word)) {
            searchActivity.historyBar.setVisibility(View.VISIBLE);
            searchActivity.resultsView.setVisibility(View.GONE);
        } else {
            searchActivity.historyBar.setVisibility(View.GONE);
            searchActivity.resultsView.setVisibility(View.VISIBLE);
        }
        FragmentHolderPagerAdapter pagerAdapter = searchActivity.pagerAdapter;
        if (pagerAdapter != null) {
            BaseSongListFragment songListFragment = (BaseSongListFragment) pagerAdapter.holders.get(0).fragment;
            // While a request is pending, the new keyword is dropped rather than queued: typing
            // "a" then "ab" quickly loads only "a".
            if (!songListFragment.loading) {
                songListFragment.loading = true;
                if (TextUtils.isEmpty(word)) {
                    songListFragment.setItems(new ArrayList<>());
                    // No request is made for an empty keyword, so loading is cleared at once after
                    // the list is emptied.
                    songListFragment.handler.post(new NonEmptyListRunnable());
                    songListFragment.loading = false;
                    return;
                }
                //关键字与上一次相同且已有结果时不再重复搜索
                if (word.equals(songListFragment.lastRequestKey)) {
                    SongListAdapter songListAdapter = songListFragment.adapter;
                    if (songListAdapter != null) {
                        List<QueueEntry> list = songListAdapter.items;
                        if (list != null && list.size() > 0) {
                            songListFragment.loading = false;
                            return;
                        }
                    }
                }
                // loading is left true here; this method does not reset it after handing
                // SongListCallback the keyword.
                songListFragment.handler.post(new IdleRunnable());
                songListFragment.createPresenter().loadPlaylist(word, songListFragment.getListType(), new SongListCallback(songListFragment, word));

            }
        }
    }

    public static void startDownload(SearchActivity searchActivity, MediaItem mediaItem, Runnable runnable) {
        //下载监听器
        SearchDownloadCallback downloadCallback = new SearchDownloadCallback(searchActivity, runnable);
        // The callback wraps the caller's runnable; the task, the "download" label and an
        // EmptyRunnable all go to e0_2.o.
        e0_2.o(searchActivity, "download", new SearchDownloadTask(searchActivity, mediaItem, downloadCallback), new EmptyRunnable());
    }
}
