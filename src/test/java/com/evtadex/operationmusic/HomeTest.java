/*
 * Exercises the Home tab, the audio picker, the output-file screen, the result screen and each
 * row's menu actions against the app's MediaDao database and a MediaStore provider registered by
 * the test. setUp resets the DAO and database helper singletons, clears the provider rows,
 * registers the provider, points FileUtils.baseDir at a new temporary directory and grants the
 * media permissions, so each test starts with no rows. sine writes one-second files with ffmpeg
 * and registers them with the shadow media player; output stores such a file as a kind-3 row of a
 * tool channel. Activities opened through open are destroyed in tearDown.
 */
package com.evtadex.operationmusic;

import static com.evtadex.operationmusic.AudioEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.evtadex.operationmusic.service.LiteAudioService;
import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;
import com.evtadex.operationmusic.ui.activity.AudioMergerActivity;
import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;
import com.evtadex.operationmusic.ui.activity.AudioSelectActivity;
import com.evtadex.operationmusic.ui.activity.OutputFileActivity;
import com.evtadex.operationmusic.ui.activity.ResultActivity;
import com.evtadex.operationmusic.ui.activity.VideoSelectActivity;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio.RingtoneLoader;
import app.audio3.HomeFragment;
import app.audio3.MenuVisibilityListener;
import app.database2.DatabaseHelper;
import app.database2.MediaDao;
import app.playlist.LocalSelectFragment;
import app.state.MediaItem;
import app.subscription.BillingManager;
import event.PlaylistEvent;
import model.PlaylistItem;
import util.FileUtils;

/** Home tab, audio picker, output files, result screen, file menu and ringtone setting. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Application app;
    /**
     * Temporary directory for this test's generated audio files; FileUtils.baseDir also points
     * here.
     */
    File dir;

    /** The host's MediaStore: the audio rows a test adds, inserts, and the files behind them. */
    public static class Media extends ContentProvider {
        /**
         * Static, so it is shared across provider instances and across tests; setUp clears it
         * before each test.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            for (Object[] r : rows) {
                Object[] v = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    // Columns are matched by name, so any projection order works; duration is
                    // always 1000 ms and every other unlisted column reads 0.
                    if (cols[i].equals(MediaStore.Audio.Media._ID)) v[i] = r[0];
                    else if (cols[i].equals(MediaStore.Audio.Media.DATA)) v[i] = r[1];
                    else if (cols[i].equals(MediaStore.Audio.Media.TITLE)) v[i] = r[2];
                    else if (cols[i].equals(MediaStore.Audio.Media.DURATION)) v[i] = 1000;
                    else v[i] = 0;
                }
                c.addRow(v);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids are one-based and equal the list size after the add, so the first insert gets id
            // 1 and the URI ending in /1 returned below.
            rows.add(new Object[]{rows.size() + 1L, values.getAsString(MediaStore.Audio.Media.DATA), values.getAsString(MediaStore.Audio.Media.TITLE)});
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // For example, a URI ending in 1 opens cache/media1, in the mode string parsed into
            // file-descriptor flags.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "media" + uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public String getType(Uri uri) { return "audio/mpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singletons makes getInstance build new ones instead of reusing those of an
        // earlier test.
        MediaDao.instance = null;
        DatabaseHelper.instance = null;
        Media.rows.clear();
        // Registers the provider under the authority media, which MediaStore's content URIs use,
        // so the app's MediaStore queries and inserts reach it.
        Robolectric.buildContentProvider(Media.class).create("media");
        dir = java.nio.file.Files.createTempDirectory("home").toFile();
        // Output paths the app builds from FileUtils.baseDir land in this test's temporary
        // directory.
        FileUtils.baseDir = dir.getPath();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO");
    }

    final List<ActivityController<?>> opened = new ArrayList<>();

    <T extends Activity> T open(ActivityController<T> controller) {
        // Recorded so tearDown can destroy it; setup takes the activity through create, start and
        // resume.
        opened.add(controller);
        return controller.setup().get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    File sine(String name) throws Exception {
        File f = new File(dir, name);
        // sine=d=1 gives a one-second tone; ffmpeg picks the container from the file name's
        // extension.
        Process p = new ProcessBuilder("ffmpeg", "-v", "quiet", "-y", "-f", "lavfi", "-i", "sine=d=1", f.getPath()).start();
        assertEquals(0, p.waitFor());
        // Registers a 1000 ms duration so the shadow media player can prepare this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return f;
    }

    MediaItem output(String channel, File f) {
        MediaItem m = new MediaItem();
        // Tags the row with the tool's channel; an empty channel makes a row that is not a tool
        // output.
        m.appendChannelId(channel);
        m.setTitle(f.getName());
        m.setMediaPath(f.getPath());
        m.setCreatetime(System.currentTimeMillis());
        m.setKind(3);
        MediaDao.getInstance(app).insert(m);
        // Returns the row as read back from the database, so it carries the id the insert
        // assigned.
        return MediaDao.getInstance(app).findByMediaPath(f.getPath());
    }

    static void layout(RecyclerView rv) {
        // A RecyclerView under Robolectric is not laid out by itself; measuring at 480 px wide and
        // up to 4000 px tall, then laying out, creates the view holders that
        // findViewHolderForAdapterPosition returns.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, 4000);
    }

    /** The Home tab of the main screen. */
    static HomeFragment homeOf(MainActivity main) {
        HomeFragment home = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If several HomeFragments are attached, the last in the manager's list wins; null if
            // none is.
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        return home;
    }

    HomeFragment home() throws Exception {
        FragmentActivity act = open(Robolectric.buildActivity(FragmentActivity.class));
        HomeFragment f = new HomeFragment();
        // commitNow attaches the fragment before returning, and waitFor then covers the adapter,
        // which is set after loading.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> f.adapter != null);
        layout(f.recyclerView);
        return f;
    }

    static Intent next(Activity act) {
        return shadowOf(act).getNextStartedActivity();
    }

    PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    void writeSettings(int mode) {
        // The WRITE_SETTINGS app-op mode decides whether setting a ringtone may go ahead or must
        // first send the user to system settings.
        shadowOf((AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    void bindLiteService() {
        LiteAudioService service = Robolectric.buildService(LiteAudioService.class).create().get();
        // Hands the service's binder to bindService calls for LiteAudioService, so a screen that
        // binds it gets a working connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LiteAudioService.class), service.onBind(new Intent()));
    }

    @Test
    public void homeToolButtonsOpenTheirScreens() throws Exception {
        HomeFragment f = home();
        Activity act = f.getActivity();
        f.getView().findViewById(R.id.video_to_music).performClick();
        Intent i = next(act);
        assertEquals(VideoSelectActivity.class.getName(), i.getComponent().getClassName());
        // The video tool opens the video picker with target 1.
        assertEquals(1, i.getIntExtra("target", -1));
        int[] tools = {R.id.audio_cutter, R.id.audio_merger, R.id.reduce_music, R.id.audio_mixer, R.id.format_switch};
        for (int t = 0; t < tools.length; t++) {
            f.getView().findViewById(tools[t]).performClick();
            i = next(act);
            assertEquals(AudioSelectActivity.class.getName(), i.getComponent().getClassName());
            // The five audio tools open the audio picker with targets 1 to 5 in array order; for
            // example audio_mixer, at index 3, gives target 4.
            assertEquals(t + 1, i.getIntExtra("target", -1));
        }
        f.getView().findViewById(R.id.out_put_more).performClick();
        assertEquals(OutputFileActivity.class.getName(), next(act).getComponent().getClassName());
    }

    @Test
    public void homeListsToolOutputsDropsMissingFilesAndFollowsEvents() throws Exception {
        output("Audio_Cutter", sine("cut.mp3"));
        output("Audio_Merger", sine("merged.mp3"));
        // A row whose file was never written; opening Home deletes it from the database.
        MediaItem gone = output("Reduce_Music", new File(dir, "gone.mp3"));
        MediaItem other = output("", sine("other.mp3"));
        HomeFragment f = home();
        // Only cut and merged are listed: gone has no file, and other belongs to no tool but keeps
        // its database row.
        assertEquals(2, f.adapter.getItemCount());
        assertEquals(View.GONE, f.emptyView.getVisibility());
        assertNull(MediaDao.getInstance(app).findByMediaPath(gone.getMediaPath()));
        assertNotNull(MediaDao.getInstance(app).findByMediaPath(other.getMediaPath()));

        PlaylistItem added = new PlaylistItem();
        added.media = output("Audio_Mixer", sine("mixed.mp3"));
        PlaylistEvent event = new PlaylistEvent();
        // Type 1 adds the event's items to the top of the list, as mixed.mp3 at index 0 shows;
        // type 3 below removes them.
        event.type = 1;
        event.items = new ArrayList<>(List.of(added));
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, f.adapter.getItemCount());
        assertEquals("mixed.mp3", f.adapter.items.get(0).media.getTitle());

        event = new PlaylistEvent();
        event.type = 3;
        event.items = new ArrayList<>(List.of(added));
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, f.adapter.getItemCount());

        // a row below the top goes, and the top row keeps its place
        event = new PlaylistEvent();
        event.type = 3;
        // Removes the row at index 1; after a new layout the holder at position 0 must still be
        // tagged with item 0, so removing a lower row does not shift the top one.
        event.items = new ArrayList<>(List.of(f.adapter.items.get(1)));
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        layout(f.recyclerView);
        assertEquals(f.adapter.items.get(0), f.recyclerView.findViewHolderForAdapterPosition(0).itemView.getTag());
    }

    @Test
    public void homeViewRecreatedKeepsOneBillingListener() throws Exception {
        HomeFragment f = home();
        f.getParentFragmentManager().beginTransaction().detach(f).commitNow();
        f.getParentFragmentManager().beginTransaction().attach(f).commitNow();
        waitFor(() -> f.recyclerView.getAdapter() != null);
        // Detaching and reattaching recreates the view; the billing manager must then hold exactly
        // one MenuVisibilityListener for this fragment rather than one per view.
        assertEquals(1, BillingManager.getInstance(app).listeners.stream().filter(l -> l instanceof MenuVisibilityListener && ((MenuVisibilityListener) l).fragment == f).count());
    }

    @Test
    public void rowAndFileInfoShowTheTimeOnATwelveHourClock() throws Exception {
        MediaItem item = output("Audio_Cutter", sine("cut.mp3"));
        java.util.Calendar at = java.util.Calendar.getInstance();
        // 14:05 must show as 02:05 on a twelve-hour clock, in both the row and the file-info
        // popup.
        at.set(java.util.Calendar.HOUR_OF_DAY, 14);
        at.set(java.util.Calendar.MINUTE, 5);
        item.setCreatetime(at.getTimeInMillis());
        MediaDao.getInstance(app).update(item);
        HomeFragment f = home();
        View row = f.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().contains(" 02:05"));
        row.findViewById(R.id.menu).performClick();
        popup().getContentView().findViewById(R.id.fileinfo).performClick();
        assertTrue(((TextView) popup().getContentView().findViewById(R.id.time)).getText().toString().contains(" 02:05"));
    }

    @Test
    public void rowActionsPlayShareDescribeAndCut() throws Exception {
        File cut = sine("cut.mp3");
        output("Audio_Cutter", cut);
        HomeFragment f = home();
        Activity act = f.getActivity();
        View row = f.recyclerView.findViewHolderForAdapterPosition(0).itemView;

        row.performClick();
        Intent play = next(act);
        assertEquals(AudioPlayerActivity.class.getName(), play.getComponent().getClassName());

        row.findViewById(R.id.share).performClick();
        Intent share = next(act);
        // Share wraps an ACTION_SEND intent in a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        row.findViewById(R.id.menu).performClick();
        popup().getContentView().findViewById(R.id.fileinfo).performClick();
        // popup() returns the most recent window, so after the file-info click it is the info
        // popup, whose path must end with the file's name.
        assertTrue(((TextView) popup().getContentView().findViewById(R.id.path)).getText().toString().endsWith("cut.mp3"));

        row.findViewById(R.id.menu).performClick();
        popup().getContentView().findViewById(R.id.cut).performClick();
        Intent edit = next(act);
        assertEquals(AudioCutterActivity.class.getName(), edit.getComponent().getClassName());
        // Cut opens the cutter with the row's item, carrying the same media path.
        assertEquals(cut.getPath(), ((MediaItem) edit.getParcelableExtra("item")).getMediaPath());
    }

    @Test
    public void renameReachesTheDatabaseAndTheRow() throws Exception {
        MediaItem item = output("Audio_Cutter", sine("cut.mp3"));
        HomeFragment f = home();
        f.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu).performClick();
        popup().getContentView().findViewById(R.id.rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("My tune");
        // Confirming the rename must update both the database row and the adapter's item in place.
        dialog.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My tune", MediaDao.getInstance(app).findByMediaPath(item.getMediaPath()).getTitle());
        assertEquals("My tune", f.adapter.items.get(0).media.getTitle());
    }

    @Test
    public void deleteAfterAskingRemovesFileRowAndListEntry() throws Exception {
        File cut = sine("cut.mp3");
        output("Audio_Cutter", cut);
        output("Audio_Merger", sine("merged.mp3"));
        HomeFragment f = home();
        int before = f.adapter.getItemCount();
        // Takes the last row; its tag holds the PlaylistItem whose path is checked below.
        View row = f.recyclerView.findViewHolderForAdapterPosition(before - 1).itemView;
        String path = ((PlaylistItem) row.getTag()).media.getMediaPath();
        row.findViewById(R.id.menu).performClick();
        popup().getContentView().findViewById(R.id.delete).performClick();
        // Delete only asks first; the file stays until the dialog's middle button confirms.
        assertTrue(new File(path).exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.middle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(path).exists());
        assertNull(MediaDao.getInstance(app).findByMediaPath(path));
        assertEquals(before - 1, f.adapter.getItemCount());
    }

    @Test
    public void setAsRingtoneAndAlarmMakesThemTheDefaults() throws Exception {
        output("Audio_Cutter", sine("cut.mp3"));
        HomeFragment f = home();
        View row = f.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        writeSettings(AppOpsManager.MODE_ERRORED);
        // With WRITE_SETTINGS refused, the ringtone button opens the system screen for granting it
        // instead of a dialog.
        row.findViewById(R.id.ringtones).performClick();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", next(f.getActivity()).getAction());

        writeSettings(AppOpsManager.MODE_ALLOWED);
        row.findViewById(R.id.ringtones).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.LinearLayout kinds = dialog.findViewById(R.id.spinner);
        // The third entry of the kind list, as the assertions show, sets both ringtone and alarm
        // but leaves the notification sound unset.
        kinds.getChildAt(2).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // The ringtone URI's last segment is the provider's row id, so the cache file media plus
        // that id must hold the copied audio.
        assertTrue(new File(app.getCacheDir(), "media" + ringtone.getLastPathSegment()).length() > 0);
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        // One provider row is inserted per default that was set.
        assertEquals(2, Media.rows.size());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
        assertEquals(app.getString(R.string.label_success), ShadowToast.getTextOfLatestToast());
    }

    AudioSelectActivity picker(int target) throws Exception {
        // Binds LiteAudioService before the picker opens, since the picker connects to it.
        bindLiteService();
        Intent i = new Intent(app, AudioSelectActivity.class).putExtra("target", target);
        return open(Robolectric.buildActivity(AudioSelectActivity.class, i));
    }

    LocalSelectFragment tab(AudioSelectActivity act, int position) throws Exception {
        androidx.viewpager.widget.ViewPager pager = act.findViewById(R.id.viewpaper);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem returns the fragment the pager already created for that position.
        LocalSelectFragment f = (LocalSelectFragment) act.pagerAdapter.instantiateItem(pager, position);
        waitFor(() -> f.adapter != null);
        layout(f.recyclerView);
        return f;
    }

    @Test
    public void pickerListsDeviceAudioAndOpensTheToolForItsTarget() throws Exception {
        Media.rows.add(new Object[]{1L, sine("bell.mp3").getPath(), "Bell"});
        Media.rows.add(new Object[]{2L, sine("drum.mp3").getPath(), "Drum"});
        // Its file is never written, so the picker lists only the two rows with files.
        Media.rows.add(new Object[]{3L, new File(dir, "lost.mp3").getPath(), "Lost"});

        AudioSelectActivity cutter = picker(1);
        LocalSelectFragment audio = tab(cutter, 0);
        assertEquals(2, audio.adapter.getItemCount());
        audio.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = next(cutter);
        assertEquals(AudioCutterActivity.class.getName(), open.getComponent().getClassName());

        AudioSelectActivity merger = picker(2);
        audio = tab(merger, 0);
        audio.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The merger needs at least two picks; with one, start only shows the toast.
        merger.findViewById(R.id.start).performClick();
        assertEquals(app.getString(R.string.text_not_less_than_two), ShadowToast.getTextOfLatestToast());
        audio.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        merger.findViewById(R.id.start).performClick();
        Intent merge = next(merger);
        assertEquals(AudioMergerActivity.class.getName(), merge.getComponent().getClassName());
        assertEquals(2, merge.getParcelableArrayListExtra("list").size());

        // Target 100 returns the picked items as the activity result and finishes, instead of
        // opening a tool.
        AudioSelectActivity back = picker(100);
        audio = tab(back, 0);
        audio.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        back.findViewById(R.id.start).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertEquals(1, shadowOf(back).getResultIntent().getParcelableArrayListExtra("list").size());
        assertTrue(back.isFinishing());
    }

    @Test
    public void pickerSearchFiltersTheTabs() throws Exception {
        Media.rows.add(new Object[]{1L, sine("bell.mp3").getPath(), "Bell"});
        Media.rows.add(new Object[]{2L, sine("drum.mp3").getPath(), "Drum"});
        AudioSelectActivity act = picker(1);
        assertEquals(2, tab(act, 0).adapter.getItemCount());
        act.searchBar.setQuery("dru");
        // The query is set on the bar and the search is run through the listener directly; the
        // rebuilt tab then lists only Drum.
        act.searchListener.onSearch("dru");
        shadowOf(Looper.getMainLooper()).idle();
        LocalSelectFragment filtered = tab(act, 0);
        assertEquals(1, filtered.adapter.getItemCount());
        assertEquals("Drum", filtered.adapter.items.get(0).media.getTitle());
    }

    @Test
    public void eachOutputTabShowsItsToolsRows() throws Exception {
        String[] channels = {"Video_To_Audio", "Audio_Cutter", "Audio_Merger", "Reduce_Music", "Audio_Mixer", "Format_Switch"};
        for (String c : channels) output(c, sine(c + ".mp3"));
        output("", sine("device.mp3"));
        RingtoneLoader loader = new RingtoneLoader(app);
        // Kind_All returns the six tool rows but not the device row with an empty channel; each
        // channel returns only its own row.
        assertEquals(6, loader.loadItemsByKind("Kind_All").size());
        for (String c : channels) {
            ArrayList rows = loader.loadItemsByKind(c);
            assertEquals(1, rows.size());
            assertEquals(c, ((PlaylistItem) rows.get(0)).media.getChannelId());
        }
    }

    @Test
    public void outputFilesScreenHasSevenTabsListingTheOutputs() throws Exception {
        output("Audio_Cutter", sine("cut.mp3"));
        output("Format_Switch", sine("switched.mp3"));
        com.evtadex.operationmusic.service.AudioService service = Robolectric.buildService(com.evtadex.operationmusic.service.AudioService.class).create().get();
        // Binds AudioService the same way as bindLiteService, since the output screen connects to
        // it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, com.evtadex.operationmusic.service.AudioService.class), service.onBind(new Intent()));
        OutputFileActivity act = open(Robolectric.buildActivity(OutputFileActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = act.findViewById(R.id.tabs);
        // One tab for all outputs plus one per tool channel, with Format Switch last.
        assertEquals(7, tabs.getTabCount());
        assertEquals(app.getString(R.string.text_format_switch), tabs.getTabAt(6).getText().toString());
        androidx.viewpager.widget.ViewPager pager = act.findViewById(R.id.view_pager);
        app.playlist.PlaylistFragment all = (app.playlist.PlaylistFragment) pager.getAdapter().instantiateItem(pager, 0);
        waitFor(() -> all.adapter != null);
        // Rows of type 10001 are left out, so the count covers only the two outputs.
        assertEquals(2, all.adapter.items.stream().filter(p -> p.type != 10001).count());
    }

    @Test
    public void resultScreenPlaysTheOutputsAndEditsAgain() throws Exception {
        bindLiteService();
        ArrayList<MediaItem> list = new ArrayList<>();
        list.add(output("Audio_Cutter", sine("one.mp3")));
        list.add(output("Audio_Cutter", sine("two.mp3")));
        Intent i = new Intent(app, ResultActivity.class).putParcelableArrayListExtra("list", list).putExtra("type", "cut");
        ResultActivity act = open(Robolectric.buildActivity(ResultActivity.class, i));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, act.banner.recyclerView.getAdapter().getItemCount());
        act.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Play starts the first item; next and prev then move through the list in order.
        assertEquals("one.mp3", act.currentItem.getTitle());
        act.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("two.mp3", act.currentItem.getTitle());
        act.findViewById(R.id.prev).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one.mp3", act.currentItem.getTitle());
        act.findViewById(R.id.audio_cutter).performClick();
        Intent edit = next(act);
        assertEquals(AudioCutterActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("one.mp3", ((MediaItem) edit.getParcelableExtra("item")).getTitle());
        act.findViewById(R.id.audio_merger).performClick();
        // The merger is handed the whole list of results, both items.
        assertEquals(2, next(act).getParcelableArrayListExtra("list").size());
    }
}
