/*
 * Robolectric tests drive the app's custom widgets inside real activities: the back-press rating
 * dialog and its LottieRatingBar, the feedback dialog that a low rating opens, the shaped ripple
 * background built by MaterialButtonHelper, a bar preset to a half-star rating, a banner list
 * under OverFlyingLayoutManager, and a LocalVideoPayer closed along with its screen.
 * BackPressHelper keeps its asked flag in static state shared by all the tests. The first rating
 * test clears that flag, and showing the dialog is what sets it again.
 */
package com.evtadex.operationmusic;

import static com.evtadex.operationmusic.AudioEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.operationmusic.ui.widget.LocalVideoPayer;
import com.google.android.material.button.MaterialButton;
import com.ixdavik.recyclerbanner.layoutmanager.OverFlyingLayoutManager;
import com.jalnevex.feedback_lib.widget.LottieRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backpress.BackPressHelper;
import button.helper.MaterialButtonHelper;
import shape.ShapeAppearance;
import shape.ShapedDrawable;

/** The rating bar, the feedback dialog, and the button helper. */
@RunWith(RobolectricTestRunner.class)
public class VipWidgetsTest {

    @Test
    public void starsSetFaceAndLabelAndFiveStarsStartTheReview() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The flag is static and may be left set by an earlier test, so it is cleared first;
        // otherwise shouldIntercept would already answer false.
        BackPressHelper.asked = false;
        assertTrue(BackPressHelper.shouldIntercept(activity));
        // A one-element array acts as an out-parameter; the dialog writes the chosen star count
        // into star[0].
        int[] star = {0};
        AlertDialog dialog = BackPressHelper.showDialog(activity, star, "Operation Music");
        // Opening the dialog marks the user as asked, so a later back press is no longer
        // intercepted.
        assertFalse(BackPressHelper.shouldIntercept(activity));
        LottieRatingBar bar = dialog.findViewById(R.id.rating_bar);
        TextView label = dialog.findViewById(R.id.rating_label);
        // Child index 2 is the third star, so the stored rating is index + 1 = 3.
        bar.getChildAt(2).performClick();
        assertEquals(3, star[0]);
        assertEquals(activity.getString(R.string.label_rating_bar_1), label.getText().toString());
        // Only the tapped star reports selected; the star after it stays unselected.
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(3).isSelected());
        bar.getChildAt(4).performClick();
        assertEquals(5, star[0]);
        assertEquals(activity.getString(R.string.label_rating_bar_5), label.getText().toString());
        boolean reviewed = false;
        // A five-star tap leaves no view to check, so the review flow is detected only by a log
        // message that starts with "In-app review finished"; the |= lets any single matching entry
        // count.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) reviewed |= item.msg.startsWith("In-app review finished");
        assertTrue(reviewed);
    }

    @Test
    public void lowRatingAsksForFeedbackWhoseSendEndsInItsFailureBranch() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AlertDialog rating = BackPressHelper.showDialog(activity, new int[]{0}, "Operation Music");
        ((LottieRatingBar) rating.findViewById(R.id.rating_bar)).getChildAt(1).performClick();
        rating.findViewById(R.id.rating_submit).performClick();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(feedback.findViewById(R.id.feedback_text));
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("More ringtones please");
        feedback.findViewById(R.id.feedback_send).performClick();
        String failed = activity.getString(R.string.label_feedback_failed);
        // Sending does not finish at once, so the test waits until the latest toast carries the
        // failure text.
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The asked flag stays set even though the feedback send failed.
        assertFalse(BackPressHelper.shouldIntercept(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buttonHelperBuildsAShapedRippleBackground() {
        // The activity is only created, not started, and it gets the app theme before the button
        // is built, since MaterialButton reads its styling from the context theme.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        MaterialButton button = new MaterialButton(activity);
        button.setPadding(10, 10, 10, 10);
        button.setBackgroundTintList(null);
        MaterialButtonHelper helper = new MaterialButtonHelper(button, new ShapeAppearance(8));
        helper.backgroundTint = ColorStateList.valueOf(Color.RED);
        helper.strokeTint = ColorStateList.valueOf(Color.BLUE);
        helper.strokeWidth = 4;
        helper.updateBackground();
        assertTrue(button.getBackground() instanceof RippleDrawable);
        // The shape layer inside the ripple carries the stroke width that was set on the helper.
        ShapedDrawable shape = helper.getShapeLayer(false);
        assertEquals(4f, shape.drawableState.strokeWidth, 0);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shape.setBounds(0, 0, 40, 40);
        shape.draw(new Canvas(bitmap));
        // The centre pixel at (20, 20) falls inside the fill, so it shows the red background tint.
        assertEquals(Color.RED, bitmap.getPixel(20, 20));
        // The pixel at (20, 1) lies within the 4 px stroke along the top edge, so it shows the
        // blue stroke tint.
        assertEquals(Color.BLUE, bitmap.getPixel(20, 1));
        // The insets are added to the existing padding of 10: top 10 + 6 = 16, bottom 10 + 2 = 12.
        helper.setInsets(6, 2);
        assertEquals(16, button.getPaddingTop());
        assertEquals(12, button.getPaddingBottom());
    }

    @Test
    public void aHalfStarRatingLetsTheFirstUnlitStarBeTapped() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The starting rating of 3.5 is passed through the XML attribute, the same way a layout
        // would set it.
        LottieRatingBar bar = new LottieRatingBar(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.lrb7Rating, "3.5").build());
        // Child 3 is the fourth star, the first one past the three full stars; tapping it sets the
        // rating to 3 + 1 = 4.
        bar.getChildAt(3).performClick();
        assertTrue(bar.getChildAt(3).isSelected());
        assertEquals(4f, bar.rating, 0);
    }

    @Test
    public void bannerShowsItsItemAndScrollsSideways() {
        RecyclerView list = new RecyclerView(Robolectric.setupActivity(Activity.class));
        OverFlyingLayoutManager manager = new OverFlyingLayoutManager();
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(item) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // The list is 300 × 100 and each item is 100 × 50, yet after layout only one child exists,
        // so the manager places a single item at a time.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 100);
        assertEquals(1, list.getChildCount());
        // Scrolling sideways by one item width brings adapter position 1 into the first child
        // slot.
        list.scrollBy(100, 0);
        assertEquals(1, manager.getPosition(list.getChildAt(0)));
    }

    @Test
    public void closingThePreviewScreenReleasesItsPlayer() {
        // setup() runs the activity through create, start and resume, so the later pause, stop and
        // destroy calls follow a valid lifecycle.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        LocalVideoPayer player = new LocalVideoPayer(screen.get(), null);
        screen.get().setContentView(player);
        MediaPlayer mediaPlayer = player.mediaPlayer;
        // Driving the screen to destroy must release the player, which ShadowMediaPlayer reports
        // as the END state.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
    }
}
