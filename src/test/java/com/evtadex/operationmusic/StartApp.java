/*
 * Boots the app under Robolectric from its splash screen, keeps opening each activity it asks for
 * until nothing new starts, then reports the screen it ended on. Each round runs the main looper
 * five simulated seconds, drains the started intents and builds each one; intents with no
 * component are only logged. The loop stops when a round starts nothing or after twenty rounds.
 * The last activity built is the one whose visible texts are printed and whose decor view is drawn
 * to a PNG in the folder named by the screenshot.dir property, "target" by default.
 */
package com.evtadex.operationmusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evtadex.operationmusic.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host: Robolectric creates MainApplication, launches the launcher, follows
 * every activity the app starts, then prints the screen reached and writes a PNG of it.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() drives the splash through create, start and resume and makes it visible, so its
        // delayed work is already queued on the main looper before the first idle.
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("start: " + app.getClass().getName() + " -> " + current.getClass().getName());
        // Twenty rounds of five seconds, about 100 simulated seconds in all, bound a chain of
        // screens that never settles.
        for (int i = 0; i < 20; i++) {
            // idleFor moves the paused looper's clock forward and runs each task that falls due,
            // so a screen's timer fires within the round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // the host hands the started intents back newest first: open them in start order
            java.util.LinkedList<Intent> started = new java.util.LinkedList<>();
            // Each call removes one intent and returns null once none are left. addFirst turns
            // newest-first into start order: if A then B started, they come out B, A and end as A,
            // B.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.addFirst(next);
            // A round that starts nothing means the flow has settled.
            if (started.isEmpty()) break;
            for (Intent next : started) {
                // An implicit intent names no class to build, so only its action is logged and the
                // walk goes on.
                if (next.getComponent() == null) {
                    System.out.println("start: -> (host) " + next.getAction());
                    continue;
                }
                // asSubclass throws ClassCastException, failing the test, if the named class is
                // not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // When one round starts several screens, current ends as the last one built, which
                // is the one on top.
                current = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("start: -> " + type.getName());
            }
        }
        // idle() runs what is queued now without moving the clock, so pending layout work is done
        // before the view is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View root = current.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("screen: " + current.getClass().getName() + texts);
        // At xhdpi, scale 2, the 360x640 dp qualifier gives a 720x1280 pixel screen, which bounds
        // the decor view's laid-out size used here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come out only because the class asks for native graphics mode.
        root.draw(new Canvas(bitmap));
        // mkdirs below creates the folder when it is missing; a relative folder resolves against
        // the working directory.
        File out = new File(System.getProperty("screenshot.dir", "target"), "start-screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and appends each non-empty text on its own "  | " line. A view
     * that is not shown, because it or an ancestor is hidden, is skipped along with its whole
     * subtree. Buttons extend TextView, so their labels are collected too.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        // getGlobalVisibleRect is false for a view clipped wholly out of the window, such as an
        // off-screen page, so its text is left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            texts.append("\n  | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
