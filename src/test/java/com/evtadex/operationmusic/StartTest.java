/*
 * Robolectric tests that walk the app's opening flow: startup side effects, splash routing for
 * first-run and returning users, language choice, the guide pages, the main screen's tabs, version
 * notices and back handling, and the settings screen. Each test builds activities, clicks their
 * views, moves the paused main looper forward with idle, and checks intents taken from the shadow
 * application's started-activity queue, which hands back the newest first. setUp nulls
 * PreferenceStore.instance and clears the remote config values; tearDown clears the values again,
 * so a min_version or last_version one test puts does not reach the next. returningUser switches
 * the splash to its returning-user branch.
 */
package com.evtadex.operationmusic;

import static com.evtadex.operationmusic.AudioEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.evtadex.operationmusic.ui.activity.GuideActivity;
import com.evtadex.operationmusic.ui.activity.LanguageChooseActivity;
import com.evtadex.operationmusic.ui.activity.RecommendActivity;
import com.evtadex.operationmusic.ui.activity.SettingActivity;
import com.evtadex.operationmusic.ui.activity.SplashActivity;
import com.evtadex.operationmusic.ui.activity.SubBillingActivity;
import com.evtadex.operationmusic.ui.activity.TxtActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.actions.SplashNavigateTask;
import app.state.MediaItem;
import app.util.PreferenceStore;
import backpress.BackPressHelper;
import app.util.PreferenceUtil;
import common.ActivityTracker;
import feedback.FeedbackSender;
import model.RecommendResult;
import util.FileUtils;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Nulling the static instance means this test starts from null and not from an object a
        // previous test left behind.
        PreferenceStore.instance = null;
        // Clearing the map makes each test start with no remote values, so the main screen shows
        // no notice unless a test puts one.
        RemoteConfigComponent.instance.config.values.clear();
    }

    @After
    public void tearDown() {
        RemoteConfigComponent.instance.config.values.clear();
    }

    /**
     * Runs every task due within the given simulated time; idle(0) runs only what is already due,
     * without moving the clock.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each call removes and returns one intent, newest first, or null when none is left; the guide
     * and recommend tests depend on this order.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Compares class names, so a start of the right screen passes whatever extras or flags the
     * intent carries.
     */
    private static void assertStarts(Class<?> expected, Intent intent) {
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private void returningUser() {
        // The file is named after PreferenceUtil's class, and commit() writes synchronously, so a
        // splash built right after reads newUser = 1.
        app.getSharedPreferences(PreferenceUtil.class.getName(), Context.MODE_PRIVATE).edit().putInt("newUser", 1).commit();
    }

    /**
     * Checks the startup work: both folders exist, the feedback path is stored, the fetch interval
     * is 86400 seconds (24 hours), and the message receiver is registered for its action as not
     * exported. A broadcast of that action then starts an activity, and the tracker holds this
     * application.
     */
    @Test
    public void appStartSetsFoldersFeedbackUrlRemoteConfigReceiverAndTracker() {
        MainApplication application = (MainApplication) app;
        assertTrue(new File(FileUtils.baseDir).isDirectory());
        assertTrue(new File(FileUtils.downloadDir).isDirectory());
        // the server base is hidden: only the path stays
        assertEquals("local/feedback", app.getSharedPreferences(FeedbackSender.class.getName(), 0).getString("log_url", null));
        assertEquals(86400L, RemoteConfigComponent.instance.config.settings.minimumFetchInterval);
        // The flag is tested as a bit mask, since other flag bits may be set alongside
        // RECEIVER_NOT_EXPORTED.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == application.messageReceiver && w.intentFilter.hasAction("action_message_preview")
                        && (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
        app.sendBroadcast(new Intent("action_message_preview"));
        // Broadcast delivery is posted to the main looper, so nothing starts until the looper
        // runs.
        idle(0);
        assertNotNull(nextStarted());
        assertSame(app, ActivityTracker.instance.application);
    }

    @Test
    public void splashSendsFirstRunToLanguageChoice() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing starts before the delay has passed on the simulated clock.
        assertNull(nextStarted());
        idle(SplashActivity.DELAY);
        assertStarts(LanguageChooseActivity.class, nextStarted());
        // The extra 500 ms lets the work that finishes the splash run after the next screen has
        // started.
        idle(500);
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void splashSendsReturningUserToMain() {
        returningUser();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(SplashActivity.DELAY);
        assertStarts(MainActivity.class, nextStarted());
        idle(500);
        assertTrue(splash.get().isFinishing());
    }

    /**
     * With "config" and "type" = 1 as push extras, the splash still ends on Main.
     */
    @Test
    public void splashWithPushContentEndsOnMainAsTheContentStaysEncoded() throws Exception {
        returningUser();
        Intent intent = new Intent(app, SplashActivity.class).putExtra("config", "encoded").putExtra("type", 1);
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        idle(SplashActivity.DELAY);
        Intent[] next = new Intent[1];
        // The start is polled for rather than read once after the delay. The one-slot array lets
        // the lambda keep the intent it found, since a captured local must stay effectively final.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertStarts(MainActivity.class, next[0]);
    }

    @Test
    public void splashRecommendContentOpensMainWithRecommendOnTop() {
        returningUser();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RecommendResult result = new RecommendResult();
        result.items.add(new MediaItem());
        // Running the task directly starts two screens. Recommend comes out of the queue first
        // because it was started after Main and sits on top of it.
        new SplashNavigateTask(splash, result).run();
        Intent recommend = nextStarted();
        assertStarts(RecommendActivity.class, recommend);
        // The single MediaItem added to the result travels as the "recommends" parcelable list.
        assertEquals(1, recommend.getParcelableArrayListExtra("recommends").size());
        assertStarts(MainActivity.class, nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void languageRowsShowNamesAndTheChoiceAppliesToTheNextScreen() {
        LanguageChooseActivity activity = Robolectric.buildActivity(LanguageChooseActivity.class).setup().get();
        // The theme's colorPrimary must resolve to color_main; the TypedArray is recycled once it
        // has been read.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary});
        assertEquals(activity.getColor(R.color.color_main), a.getColor(0, 0));
        a.recycle();
        // idle(0) lets the RecyclerView lay out its rows before children are read.
        idle(0);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertNotNull(list);
        assertEquals(15, list.getAdapter().getItemCount());
        // getChildAt counts laid-out rows, not adapter positions, so indexes 1 and 2 match English
        // and Deutsch only while the list sits at its top.
        assertEquals("English", ((TextView) list.getChildAt(1).findViewById(R.id.txt)).getText().toString());
        View german = list.getChildAt(2);
        assertEquals("Deutsch", ((TextView) german.findViewById(R.id.txt)).getText().toString());
        german.performClick();
        // After the click the row is bound again, so the selected mark is read from the row at
        // index 2 once the looper has run.
        idle(0);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.selected).getVisibility());

        // Confirming stores "de" and starts the guide. Building the guide from that intent shows
        // the saved language applied to its resources.
        activity.findViewById(R.id.ok).performClick();
        assertEquals("de", PreferenceUtil.getString(app, "language", null));
        Intent guide = nextStarted();
        assertStarts(GuideActivity.class, guide);
        GuideActivity next = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertEquals("de", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        idle(500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideNextOnLastPageOpensMainWithVipOnTop() {
        // The pager id "paper" is used as it stands. From page 0, two clicks on next reach page 2,
        // the last of the three, and start nothing.
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        idle(0);
        ViewPager2 pager = activity.findViewById(R.id.paper);
        assertEquals(3, pager.getAdapter().getItemCount());
        View next = activity.findViewById(R.id.next);
        next.performClick();
        next.performClick();
        idle(0);
        assertEquals(2, pager.getCurrentItem());
        assertNull(nextStarted());
        // The third click, on the last page, starts Main and then the VIP screen.
        next.performClick();
        // started together: the VIP screen comes out first, as it is the top one
        Intent vip = nextStarted();
        assertStarts(SubBillingActivity.class, vip);
        // Mode 0 marks the VIP screen opened from the guide; the main screen's VIP button passes
        // 1.
        assertEquals(0, vip.getIntExtra("mode", -1));
        assertStarts(MainActivity.class, nextStarted());
        idle(500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainShowsTabsNoNoticeAndOpensSettingsAndVip() {
        // With no remote values set, Main shows no alert dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        TabLayout tabs = activity.binding.tabs;
        assertEquals(2, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Ringtones", tabs.getTabAt(1).getText().toString());
        assertNotNull(tabs.getTabAt(1).getIcon());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Each click's start is read back at once with no idle, because the start is recorded
        // during the click.
        activity.findViewById(R.id.settings).performClick();
        assertStarts(SettingActivity.class, nextStarted());
        activity.findViewById(R.id.vip).performClick();
        Intent vip = nextStarted();
        assertStarts(SubBillingActivity.class, vip);
        assertEquals(1, vip.getIntExtra("mode", -1));
    }

    @Test
    public void mainShowsBlockingNoticeBelowMinVersion() {
        // With min_version 2 the notice cannot be cancelled and its left button finishes Main. The
        // pause and second resume check that a repeated resume still leaves exactly one dialog
        // showing.
        RemoteConfigComponent.instance.config.values.put("min_version", 2L);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.pause().resume().get();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainShowsDismissibleNoticeBelowLastVersion() {
        // last_version alone gives a notice whose left button only dismisses it.
        RemoteConfigComponent.instance.config.values.put("last_version", 2L);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.left).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mainBackShowsExitPopupWhoseConfirmLeaves() {
        // asked is static, so it is reset to make this back the first one of the run.
        BackPressHelper.asked = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the first back of a run asks for a rating, the next one offers to leave
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The second back shows the exit popup instead of finishing; only the popup's confirm
        // button, once the looper runs, finishes Main.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        View confirm = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.confirm);
        confirm.performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsShowsCacheSizeAndClearsIt() throws Exception {
        // 2048 zero bytes in the cache folder show up as "2.0KB".
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.cachSize);
        // The size is polled for rather than read at once, since the text is filled in after
        // setup.
        waitForText(size, "2.0KB");

        activity.findViewById(R.id.clear).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The middle button of the confirm dialog clears the cache, after which the text reads
        // "0B" and the file is gone.
        ask.findViewById(R.id.middle).performClick();
        waitForText(size, "0B");
        assertFalse(junk.exists());
    }

    /**
     * contentEquals compares as a CharSequence, so styled text with the same characters matches
     * too.
     */
    private void waitForText(TextView view, String text) throws InterruptedException {
        waitFor(() -> text.contentEquals(view.getText()));
    }

    @Test
    public void settingsPolicyOpensTextScreenFeedbackOpensItsDialogAndVersionShows() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version label must read "1.0".
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        activity.findViewById(R.id.policy).performClick();
        Intent intent = nextStarted();
        assertStarts(TxtActivity.class, intent);
        // Building the text screen from the policy intent shows the privacy text and the "Privacy
        // policy" title; the terms button passes its string id as "resId".
        TxtActivity txt = Robolectric.buildActivity(TxtActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.src_privacy_policy), ((TextView) txt.findViewById(R.id.txt)).getText().toString());
        assertEquals("Privacy policy", txt.toolbar.getTitle().toString());
        activity.findViewById(R.id.protocol).performClick();
        intent = nextStarted();
        assertStarts(TxtActivity.class, intent);
        assertEquals(R.string.src_terms_of_use, intent.getIntExtra("resId", 0));
        activity.findViewById(R.id.feedback).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
