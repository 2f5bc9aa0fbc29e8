/*
 * Robolectric tests that drive the ringtone screens end to end against the app's real DAO and
 * billing singletons, the main looper, shared preferences and the download folders in FileUtils.
 * Each test seeds rows through row() and files through touch(), starts an activity or hosts a
 * fragment, then polls with waitFor(), which drains the main looper between checks so results
 * posted from background threads reach the views. The singletons and the default locale are reset
 * around every test, so no test depends on state left by another. The concurrency checks hold the
 * PageRecordStore class lock so background workers stall there and can be counted while duplicate
 * requests are made.
 */
package com.evtadex.operationmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.evtadex.operationmusic.ui.activity.DownloadActivity;
import com.evtadex.operationmusic.ui.activity.LikeActivity;
import com.evtadex.operationmusic.ui.activity.RecommendActivity;
import com.evtadex.operationmusic.ui.activity.SearchActivity;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.audio.RingtoneDownloader;
import app.subscription.BillingManager;
import app.database2.MediaDao;
import app.playlist.SectionListFragment;
import app.songlist.BaseSongListFragment;
import app.state.MediaItem;
import app.util.PreferenceUtil;
import model.IndexedNameEntry;
import queue.QueueEntry;
import ringtone.RefreshRingtonesTask;
import ringtone.RingtoneRepository;
import ringtones.RingtonesFragment;
import schedule.HistoryDaoHelper;
import util.FileUtils;

/** The Ringtones tab: categories, category lists, search, likes, downloads, recommendations, download. */
@RunWith(RobolectricTestRunner.class)
public class RingtonesTest {
    /**
     * Application context of the current test, set again in setUp because Robolectric builds a new
     * application for each test.
     */
    Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Clearing every cached singleton makes each getInstance build a new one against this
        // test's application instead of reusing one from an earlier test.
        app.database2.DatabaseHelper.instance = null;
        MediaDao.instance = null;
        app.database.DatabaseHelper.instance = null;
        HistoryDaoHelper.instance = null;
        schedule.PageRecordStore.instance = null;
        BillingManager.instance = null;
        // Some tests switch the default locale to France to steer the country filtering, so it is
        // put back to US both here and in tearDown.
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        // The download test marks the user as paid, and the category test counts this manager's
        // listeners, so the instance must not carry over into the next test.
        BillingManager.instance = null;
        Locale.setDefault(Locale.US);
    }

    /**
     * Polls at most 1000 times with a 20 ms sleep, about 20 seconds in all, idling the main looper
     * each round so posted callbacks run before the condition is checked again.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle and a hard assert, so a timeout fails the test here instead of letting it
        // go on with half-loaded state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }

    static FragmentActivity host(Fragment fragment) {
        // setup() takes the host activity through create, start and resume before the fragment is
        // added.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    MediaItem row(String mediaId, String channel, String loc, String path) {
        MediaItem item = new MediaItem();
        item.setMediaId(mediaId);
        item.setTitle("title " + mediaId);
        // Kind 2 is the same value the fragments and refresh tasks below are given, so these rows
        // count as ringtones there.
        item.setKind(2);
        item.appendChannelId(channel);
        item.appendLoc(loc);
        item.setMediaPath(path);
        MediaDao.getInstance(ctx).insert(item);
        // Returns the row as read back from the DAO rather than the instance built above, so later
        // update() calls target the stored row; path may be null for rows that were never
        // downloaded.
        return MediaDao.getInstance(ctx).findByMediaId(mediaId);
    }

    static String touch(String dir, String name) throws Exception {
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // 64 bytes give the file a nonzero length; the directory must already exist or the
            // stream fails to open.
            out.write(new byte[64]);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void categoriesShowFourteenTabsButtonsOpenScreensAndDragOrderIsSaved() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 of the main pager is the one whose fragment the loop below finds as a
        // RingtonesFragment.
        activity.binding.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RingtonesFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RingtonesFragment) fragment = (RingtonesFragment) f;
        }
        assertNotNull(fragment);
        // Effectively final copy, needed by the lambdas passed to waitFor.
        RingtonesFragment tab = fragment;
        TabLayout tabs = tab.getView().findViewById(R.id.tabs);
        // Tabs and the grid adapter are filled asynchronously, so both are awaited before the
        // first category is read.
        waitFor(() -> tabs.getTabCount() == 14 && tab.listAdapter != null);
        assertEquals("Trending", tab.listAdapter.items.get(0).getName());

        tab.getView().findViewById(R.id.search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // where 1 marks an online search; the search test uses 0 for local files.
        assertEquals(1, search.getIntExtra("where", 0));
        tab.getView().findViewById(R.id.like).performClick();
        assertEquals(LikeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tab.getView().findViewById(R.id.files).performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tab.getView().findViewById(R.id.type_more).performClick();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.details).getVisibility());

        // Drag "Trending" to the third place: the grid, the tabs and the saved order follow.
        tab.listAdapter.onItemMove(0, 2);
        // onClear commits the drag, and the new order is written to the database off the main
        // thread, hence the wait on the stored entries.
        tab.onClear();
        waitFor(() -> "Trending".equals(new app.database.DatabaseHelper(ctx).getEntries().get(2).getName()));
        List<IndexedNameEntry> saved = new app.database.DatabaseHelper(ctx).getEntries();
        // Moving index 0 to 2 shifts the next two up: Trending, IRingtones, Alarm becomes
        // IRingtones, Alarm, Trending, with all 14 entries kept.
        assertEquals("IRingtones", saved.get(0).getName());
        assertEquals("Alarm", saved.get(1).getName());
        assertEquals(14, saved.size());
        // The tab titles are relabelled through a main-looper post after the save.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(getString(R.string.tab_text_iringtones), tabs.getTabAt(0).getText().toString());

        // The next start shows the saved order.
        RingtonesFragment next = new RingtonesFragment();
        // A new fragment reads the order from the database, so Trending shows as the third tab.
        host(next);
        TabLayout nextTabs = next.getView().findViewById(R.id.tabs);
        waitFor(() -> nextTabs.getTabCount() == 14);
        assertEquals(getString(R.string.tab_text_trending), nextTabs.getTabAt(2).getText().toString());

        // The tab's VIP listener goes with its view.
        int listeners = BillingManager.getInstance(ctx).listeners.size();
        // Removing the fragment with commitNow destroys its view, which must drop exactly one
        // billing listener.
        next.getParentFragmentManager().beginTransaction().remove(next).commitNow();
        assertEquals(listeners - 1, BillingManager.getInstance(ctx).listeners.size());
    }

    String getString(int id) {
        return ctx.getString(id);
    }

    @Test
    public void categoryListShowsCachedRowsOfTheCountryAndSurvivesFailedFetches() throws Exception {
        // With the default locale set to France and these four rows, the list must hold exactly
        // "us" and "all"; "fr" is left out and "other" belongs to another channel.
        Locale.setDefault(Locale.FRANCE);
        row("us", "Alarm", "US", null);
        row("all", "Alarm", "ALL", null);
        row("fr", "Alarm", "FR", null);
        row("other", "Love", "US", null);
        // A fresh timestamp makes the cache count as current, so opening the list shows stored
        // rows without a forced fetch.
        PreferenceUtil.putLong(ctx, "ringtones_time", System.currentTimeMillis());
        SectionListFragment fragment = new SectionListFragment();
        Bundle args = new Bundle();
        // The section kind and channel name select which stored rows the fragment lists.
        args.putInt("section_from", 2);
        args.putString("section_where", "Alarm");
        fragment.setArguments(args);
        host(fragment);
        waitFor(() -> fragment.adapter != null);
        List<String> ids = new ArrayList<>();
        for (QueueEntry entry : fragment.adapter.items) {
            ids.add(entry.mediaItem.getMediaId());
        }
        assertEquals(2, ids.size());
        assertTrue(ids.contains("us") && ids.contains("all"));

        // Pull to refresh twice while the first fetch waits: one fetch, which the hidden server fails,
        // and the cached rows stay.
        fragment.adapter = null;
        // Holding the class lock blocks the first refresh worker inside the page store, so the
        // second onRefresh arrives while the first is still in flight; one held worker shows the
        // duplicate was dropped.
        synchronized (schedule.PageRecordStore.class) {
            ((app.playlist.RefreshListener) listener(fragment, "mRefreshListener")).onRefresh(fragment.refreshLayout.getRefreshLayout());
            ((app.playlist.RefreshListener) listener(fragment, "mRefreshListener")).onRefresh(fragment.refreshLayout.getRefreshLayout());
            assertEquals(1, heldWorkers(RefreshRingtonesTask.class));
        }
        // The adapter was nulled just before, so a non-null adapter here means the refresh
        // finished and rebuilt the list, still holding the two stored rows.
        waitFor(() -> fragment.adapter != null && !fragment.itemCache.loading);
        assertEquals(2, fragment.adapter.items.size());

        // A row plays the list in the full player.
        fragment.recyclerView.measure(1000, 2000);
        fragment.recyclerView.layout(0, 0, 1000, 2000);
        fragment.recyclerView.getChildAt(0).performClick();
        Intent player = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(com.evtadex.operationmusic.ui.activity.AudioPlayerActivity.class.getName(), player.getComponent().getClassName());

        // Load more twice while the first page waits: one fetch, one listener, and the failed page
        // appends nothing.
        synchronized (schedule.PageRecordStore.class) {
            ((app.playlist.LoadMoreListener) listener(fragment, "mLoadMoreListener")).onLoadMore();
            ((app.playlist.LoadMoreListener) listener(fragment, "mLoadMoreListener")).onLoadMore();
            // Same lock trick for paging: two onLoadMore calls must start only one
            // LoadRingtonesTask.
            assertEquals(1, heldWorkers(ringtone.LoadRingtonesTask.class));
        }
        waitFor(() -> !fragment.itemCache.loading);
        // The repeated request must not register a second listener on the repository.
        assertEquals(1, fragment.itemCache.listeners.size());
        assertEquals(2, fragment.adapter.items.size());

        // Leaving the view takes the refresh task off the fragment's own repository.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        // After the view is gone, the fragment's refresh task is no longer waiting on its
        // repository.
        assertFalse(fragment.itemCache.waiters.contains(fragment.refreshTask));
    }

    /** The workers of the task, once each one has reached the page store's lock that the test holds. */
    static int heldWorkers(Class<?> task) throws Exception {
        List<Thread> held = new ArrayList<>();
        // The check passes only when at least one worker exists and every one is blocked; an empty
        // list keeps polling so a worker that has not started yet is not missed.
        waitFor(() -> {
            held.clear();
            held.addAll(AudioEditorTest.running(task));
            for (Thread thread : held) {
                if (thread.getState() != Thread.State.BLOCKED) return false;
            }
            return !held.isEmpty();
        });
        return held.size();
    }

    static Object listener(SectionListFragment fragment, String name) throws Exception {
        // getDeclaredField finds only fields declared on SmartRefreshLayout itself; the returned
        // listener is the one the fragment registered, letting the test call it without touch
        // gestures.
        java.lang.reflect.Field field = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(fragment.refreshLayout);
    }

    @Test
    public void countryRowsOnlyWinOnTrending() throws Exception {
        Locale.setDefault(Locale.FRANCE);
        row("t-fr", "Trending", "FR", null);
        row("t-us", "Trending", "US", null);
        row("a-fr", "Alarm", "FR", null);
        row("a-all", "Alarm", "ALL", null);
        // One slot per task so the lambdas can store their results; run() executes on the test
        // thread, and the asserts below rely on the lists being set when it returns.
        List<MediaItem>[] got = new List[2];
        app.audio.RingtoneLoader loader = new app.audio.RingtoneLoader(ctx);
        new app.audio.FilterByCountryTask(loader, "Trending", items -> got[0] = items).run();
        new app.audio.FilterByCountryTask(loader, "Alarm", items -> got[1] = items).run();
        // Trending keeps only the France row, dropping the US one, while Alarm keeps the ALL row
        // and drops the France row: the country rule applies only to Trending.
        assertEquals(1, got[0].size());
        assertEquals("t-fr", got[0].get(0).getMediaId());
        assertEquals(1, got[1].size());
        assertEquals("a-all", got[1].get(0).getMediaId());
    }

    @Test
    public void cachedRowsAreRefetchedOnlyAfterADayOrWhenForced() {
        row("x", "Alarm", "US", null);
        RingtoneRepository repo = new RingtoneRepository(ctx);
        long hourAgo = System.currentTimeMillis() - 3600_000L;
        PreferenceUtil.putLong(ctx, "ringtones_time", hourAgo);
        // The timestamp is an hour old and the run is not forced, so no fetch happens and the
        // stored time stays unchanged.
        new RefreshRingtonesTask(repo, 2, false).run();
        assertEquals(hourAgo, PreferenceUtil.getLong(ctx, "ringtones_time", 0));
        // 25 hours is past the one-day limit, so this run fetches and writes a newer timestamp.
        long dayAgo = System.currentTimeMillis() - 25 * 3600_000L;
        PreferenceUtil.putLong(ctx, "ringtones_time", dayAgo);
        new RefreshRingtonesTask(repo, 2, false).run();
        assertTrue(PreferenceUtil.getLong(ctx, "ringtones_time", 0) > dayAgo);
        PreferenceUtil.putLong(ctx, "ringtones_time", hourAgo);
        // Forcing fetches even with an hour-old timestamp.
        new RefreshRingtonesTask(repo, 2, true).run();
        assertTrue(PreferenceUtil.getLong(ctx, "ringtones_time", 0) > hourAgo);
    }

    @Test
    public void searchSavesHistoryPerKindAndFindsLocalFiles() throws Exception {
        // A local file whose name contains the word the local search uses below.
        touch(FileUtils.baseDir, "rain_drops.mp3");
        ActivityController<SearchActivity> online = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ctx, SearchActivity.class).putExtra("where", 1)).setup();
        online.get().searchListener.onSearch("rain");
        // The online search stores exactly one history entry.
        waitFor(() -> HistoryDaoHelper.getInstance(ctx).dao.queryForAll().size() == 1);
        // The first page of the results pager holds the list that shows the search results.
        BaseSongListFragment onlineList = (BaseSongListFragment) online.get().pagerAdapter.holders.get(0).fragment;
        waitFor(() -> !onlineList.loading);
        assertEquals(View.VISIBLE, online.get().resultsView.getVisibility());

        ActivityController<SearchActivity> local = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ctx, SearchActivity.class).putExtra("where", 0)).setup();
        // The "rain" entry belongs to online searches, so the local kind starts with an empty
        // history bar.
        waitFor(() -> local.get().historyBar.history.isEmpty());
        local.get().searchListener.onSearch("drops");
        BaseSongListFragment localList = (BaseSongListFragment) local.get().pagerAdapter.holders.get(0).fragment;
        // "drops" matches the file created above by part of its name, giving exactly one result.
        waitFor(() -> localList.adapter != null && localList.adapter.items.size() == 1);
        assertEquals("rain_drops.mp3", localList.adapter.items.get(0).mediaItem.getTitle());
        localList.recyclerView.measure(1000, 2000);
        localList.recyclerView.layout(0, 0, 1000, 2000);
        localList.recyclerView.getChildAt(0).performClick();
        assertEquals(com.evtadex.operationmusic.ui.activity.AudioPlayerActivity.class.getName(),
                shadowOf(local.get()).getNextStartedActivity().getComponent().getClassName());

        // Each kind sees its own words; clearing empties the bar.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ctx, SearchActivity.class).putExtra("where", 1)).setup().get();
        waitFor(() -> again.historyBar.history.size() == 1);
        assertEquals("rain", again.historyBar.history.get(0));
        LinearLayout words = again.historyBar.findViewById(R.id.history_words);
        assertEquals("rain", ((TextView) words.getChildAt(0)).getText().toString());
        // The listener is given a null view; clearing must empty both the bar's word views and the
        // stored history.
        new com.evtadex.operationmusic.ui.widget.SearchHistoryDeleteAllListener(again.historyBar).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, words.getChildCount());
        assertEquals(0, HistoryDaoHelper.getInstance(ctx).dao.queryForAll().size());
    }

    @Test
    public void likesListLikedRowsAndUnlikingRemovesThem() throws Exception {
        MediaItem liked = row("liked", "Love", "US", null);
        row("plain", "Love", "US", null);
        // row() has already inserted the row, so the like flag must be written back with update.
        liked.setLike(true);
        MediaDao.getInstance(ctx).update(liked);
        LikeActivity activity = Robolectric.buildActivity(LikeActivity.class).setup().get();
        waitFor(() -> activity.itemAdapter != null);
        assertEquals(1, activity.itemAdapter.items.size());
        assertEquals("liked", activity.itemAdapter.items.get(0).mediaItem.getMediaId());

        // The row's menu unlikes it: the row leaves the list on the next open.
        View menu = new View(activity);
        menu.setTag(activity.itemAdapter.items.get(0));
        activity.onItemMenuClick(menu, 1);
        // The unlike button lives in the popup that onItemMenuClick opened.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.like).performClick();
        assertTrue(MediaDao.getInstance(ctx).queryByField(true, "like").isEmpty());
        MediaItem plain = MediaDao.getInstance(ctx).findByMediaId("plain");
        // Liking another row and reopening shows that the list is read from the database each time
        // the screen opens.
        plain.setLike(true);
        MediaDao.getInstance(ctx).update(plain);
        LikeActivity again = Robolectric.buildActivity(LikeActivity.class).setup().get();
        waitFor(() -> again.itemAdapter != null);
        assertEquals(1, again.itemAdapter.items.size());
        assertEquals("plain", again.itemAdapter.items.get(0).mediaItem.getMediaId());
    }

    @Test
    public void downloadsListRowsWhoseFileExists() throws Exception {
        // "here" gets a real file, while the path of "gone" is never created, so only one row is
        // counted.
        row("here", "Love", "US", touch(FileUtils.downloadDir, "here.mp3"));
        row("gone", "Love", "US", new File(FileUtils.downloadDir, "gone.mp3").getAbsolutePath());
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        waitFor(() -> activity.recyclerView.getAdapter() != null);
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void recommendationsListTheHandedItemsAndPlayAll() throws Exception {
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(row("r1", "Trending", "US", null));
        items.add(row("r2", "Trending", "US", null));
        Intent intent = new Intent(ctx, RecommendActivity.class).putParcelableArrayListExtra("recommends", items);
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        // The items come straight from the intent, so the count is checked without waiting.
        assertEquals(2, activity.adapter.getItemCount());
        activity.findViewById(R.id.playall).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
    }

    @Test
    public void downloadFetchesThePreviewWritesTheFileAndUpdatesTheRow() throws Exception {
        // Port 0 lets the system pick a free local port, read back below for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/preview.mp3", exchange -> {
            byte[] body = new byte[2048];
            // The exact content length lets the downloaded file be compared byte for byte with the
            // 2048-byte body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MediaItem item = row("dl", "Alarm", "US", null);
            // The preview URL of the row is the address the downloader fetches.
            item.setPrevious("http://127.0.0.1:" + server.getAddress().getPort() + "/preview.mp3");
            SectionListFragment fragment = new SectionListFragment();
            host(fragment);
            // The item is marked as paid before the download starts, and the singleton is cleared
            // again in tearDown.
            BillingManager.getInstance(ctx).setPaid(true);
            boolean[] done = new boolean[1];
            fragment.downloadItem(item, () -> done[0] = true);
            waitFor(() -> done[0]);
            assertEquals(getString(R.string.label_download_success), ShadowToast.getTextOfLatestToast());
            MediaItem stored = MediaDao.getInstance(ctx).findByMediaId("dl");
            // The stored row now points at a file of the full 2048 bytes inside the download
            // folder.
            assertTrue(new File(stored.getMediaPath()).length() == 2048);
            assertTrue(stored.getMediaPath().startsWith(FileUtils.downloadDir));

            // A copy that can't be written reports failure.
            String[] result = new String[1];
            RingtoneDownloader.DownloadListener listener = new RingtoneDownloader.DownloadListener() {
                public void onComplete() { result[0] = "ok"; }
                public void onFailure() { result[0] = "fail"; }
                public void onStart() { }
            };
            MediaItem second = row("dl2", "Alarm", "US", null);
            second.setPrevious(item.getPrevious());
            String dir = FileUtils.downloadDir;
            // Two directory levels that do not exist, so the file cannot be created and the
            // listener must report failure.
            FileUtils.downloadDir = new File(dir, "missing/deeper").getAbsolutePath();
            new RingtoneDownloader().downloadRingtone(ctx, second, listener);
            waitFor(() -> result[0] != null);
            FileUtils.downloadDir = dir;
            assertEquals("fail", result[0]);

            // A title with a path separator still lands in the download folder.
            MediaItem third = row("dl3", "Alarm", "US", null);
            // The slash in the title must not create a subfolder: the file's parent is the
            // download folder itself.
            third.setTitle("AC/DC");
            third.setPrevious(item.getPrevious());
            result[0] = null;
            new RingtoneDownloader().downloadRingtone(ctx, third, listener);
            waitFor(() -> result[0] != null);
            assertEquals("ok", result[0]);
            assertEquals(new File(dir).getAbsolutePath(), new File(third.getMediaPath()).getParent());
        } finally {
            // In finally, so the local port is released even when an assert fails.
            server.stop(0);
        }
    }
}
