/*
 * A horizontal row of Lottie stars that acts as a rating bar. The constructor reads its settings
 * from styled attributes, builds the stars and draws the initial rating. A click on a star calls
 * setStar, which lights whole stars and, when a RatingViewHolder is attached, updates its face and
 * label and may start the in-app review flow on five stars. After inflation a background thread
 * animates the stars one after another, and the last star's play listener resets the row and tilts
 * that star.
 */
package com.jalnevex.feedback_lib.widget;

import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.Tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import attrs.Styleable;

import feedback.RatingViewHolder;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.evtadex.operationmusic.R;

import review.ReviewInfo;
import review.ReviewFlowListener;
import review.ReviewManager;
import review.ReviewResultReceiver;

import schedule.ViewPostTask;

import stars.LikeAnimationEndListener;
import stars.StarLikeView;

import java.math.BigDecimal;

public class LottieRatingBar extends LinearLayout {
    /**
     * Zero, used both as the first child index and as the starting rotation angle.
     */
    public static final int INITIAL_VALUE = 0;
    public float starImageSize;
    public float starMargin;
    public int starCount;
    public float rating;
    public boolean clickable;
    public OnRatingChangeListener ratingChangeListener;
    public StepSize stepSize;

    public LottieRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        // Attributes are read by index: 5 size, 6 margin, 7 rating, 8 step, 1 count and 0
        // clickable, each with its default beside the read.
        final TypedArray arr = context.obtainStyledAttributes(attrs, Styleable.LOTTIE_RATING_BAR);
        starImageSize = arr.getDimension(5, 20);
        starMargin = arr.getDimension(6, 10);
        rating = arr.getFloat(7, 1);
        int stepValue = arr.getInt(8, 1);
        // The step attribute must equal a StepSize value, 0 or 1; anything else leaves stepSize
        // null and the constructor throws.
        for (StepSize step : StepSize.values()) {
            if (step.value == stepValue) {
                this.stepSize = step;
                break;
            }
        }
        if (stepSize == null) {
            throw new IllegalArgumentException();
        }

        starCount = arr.getInteger(1, 5);
        this.clickable = arr.getBoolean(0, true);
        arr.recycle();
        for (int i = 0; i < starCount; i++) {
            // Every star except the last gets a right margin, so with the defaults five 20-pixel
            // stars have four 10-pixel gaps.
            float margin = i == starCount - 1 ? 0 : starMargin;
            StarLikeView view = new StarLikeView(getContext());
            LayoutParams lp = new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
            lp.setMargins(0, 0, Math.round(margin), 0);
            view.setLayoutParams(lp);
            view.setLike(false);
            view.setLike(false);
            // Example with rating 3: clicking index 4 calls setStar(5), clicking index 2 does
            // nothing, and clicking index 0 calls setStar(1).
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        // topStar is the index of the highest lit star: only whole stars are lit, so
                        // a rating of 3.0 and 3.5 both give 2.
                        int topStar = (int) rating - 1;
                        if (indexOfChild(v) > topStar) {
                            setStar(indexOfChild(v) + 1);
                        } else if (indexOfChild(v) == topStar) {
                            // the current top star was clicked again: the rating stays
                        } else {
                            setStar(indexOfChild(v) + 1);
                        }

                    }
                }
            });
            addView(view);
        }
        // No rating listener can be attached yet, so this first call only lights the stars.
        setStar(rating);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        // The last child must be a LikeView. Only its animation's end triggers the reset and tilt.
        LikeView likeView = (LikeView) getChildAt(count - 1);
        likeView.setPlayListener(new LikeView.PlayListener(){
            @Override
            public void onPlayFinish() {
                // clear all stars, then tilt the last one
                for (int i = INITIAL_VALUE; i < count; i++) {
                    LikeView view = (LikeView) getChildAt(i);
                    view.setLike(false);
                }
                View lastView = getChildAt(count - 1);
                lastView.clearAnimation();
                // Rotates the star from 0 to 30 degrees about its centre over 200 ms; fillAfter
                // keeps it tilted after the animation stops.
                Animation animation = new RotateAnimation(INITIAL_VALUE, 30,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                animation.setFillAfter(true);
                animation.setAnimationListener(new LikeAnimationEndListener(LottieRatingBar.this, lastView));
                lastView.setAnimation(animation);
                animation.start();
            }
        });
        // The sleeps run off the UI thread, while post hands each ViewPostTask to the UI thread
        // 150 ms apart, so with five stars the last one is posted about 600 ms after the first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    LikeView view = (LikeView) getChildAt(i);
                    post(new ViewPostTask(view, 2));
                    SystemClock.sleep(150);
                }
            }
        }).start();
    }

    public void setStar(float rating) {
        if(ratingChangeListener!=null){
            // The listener must be a RatingViewHolder; any other implementation makes this cast
            // throw.
            RatingViewHolder holder = (RatingViewHolder) ratingChangeListener;
            int star = (int) rating;
            // Ratings 1 to 3 share one label and ratings 4 and 5 share another. A whole part
            // outside 1 to 5, such as 0, keeps the current face and label but still plays the
            // scale animation.
            switch (star){
                case 1:{
                    holder.faceView.setImageResource(R.mipmap.rating_bar_face_1);
                    holder.labelView.setText(R.string.label_rating_bar_1);
                    break;
                }
                case 2:{
                    holder.faceView.setImageResource(R.mipmap.rating_bar_face_2);
                    holder.labelView.setText(R.string.label_rating_bar_1);
                    break;
                }
                case 3:{
                    holder.faceView.setImageResource(R.mipmap.rating_bar_face_3);
                    holder.labelView.setText(R.string.label_rating_bar_1);
                    break;
                }
                case 4:{
                    holder.faceView.setImageResource(R.mipmap.rating_bar_face_4);
                    holder.labelView.setText(R.string.label_rating_bar_5);
                    break;
                }
                case 5:{
                    holder.faceView.setImageResource(R.mipmap.rating_bar_face_5);
                    holder.labelView.setText(R.string.label_rating_bar_5);
                    break;
                }
            }
            View faceView = holder.faceView;
            // Grows the face from nothing to full size about its centre over 300 ms.
            Animation animation = new ScaleAnimation(0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            faceView.setAnimation(animation);
            animation.start();
            holder.selectedStar[0] = star;
            // five stars: launch the in-app review flow
            if (star == 5) {
                ReviewInfo reviewInfo = holder.reviewInfo[0];
                if (reviewInfo != null) {
                    ReviewManager manager = holder.reviewManager;
                    // holder.context must be an Activity, because the review screen is started
                    // from it and reads its window.
                    Activity activity = (Activity) holder.context;
                    Task task;
                    // A no-op review completes at once with a null result and opens no screen.
                    if (reviewInfo.isNoOp()) {
                        task = Tasks.forResult(null);
                    } else {
                        // Opens the Play Core wrapper activity with the review's pending intent
                        // and the current system UI flags, and passes a receiver built from the
                        // manager's handler and the completion source whose task is listened to
                        // below.
                        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                        intent.putExtra("confirmation_intent", reviewInfo.getPendingIntent());
                        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                        TaskCompletionSource completionSource = new TaskCompletionSource<>();
                        intent.putExtra("result_receiver", new ReviewResultReceiver(manager.handler, completionSource));
                        activity.startActivity(intent);
                        task = completionSource.task;
                    }
                    task.addOnCompleteListener(new ReviewFlowListener());
                }
            }
        }
        this.rating = rating;

        int star = (int) rating;
        // Example: rating 3.5 lights children 0 to 2, and the loop below clears 3 and 4 in a
        // five-star bar.
        for (int i = INITIAL_VALUE; i < star; i++) {
            ((LikeView) getChildAt(i)).setLike(true);
        }
        BigDecimal exactRating = new BigDecimal(Float.toString(rating));
        BigDecimal wholeRating = new BigDecimal(Integer.toString(star));
        // only whole stars are drawn; the fractional part is not used
        exactRating.subtract(wholeRating).floatValue();
        for (int i = star; i < starCount; i++) {
            LikeView view = (LikeView) getChildAt(i);
            view.setLike(false);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.ratingChangeListener = listener;
    }

    /**
     * Stars that are already built keep the size they were given in the constructor.
     */
    public void setStarImageSize(float size) {
        this.starImageSize = size;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public enum StepSize {
        Half(0), Full(1);
        public int value;

        StepSize(int value) {
            this.value = value;
        }
    }

    /**
     * Empty marker interface; setStar treats whatever listener is attached as a RatingViewHolder.
     */
    public interface OnRatingChangeListener {
    }
}
