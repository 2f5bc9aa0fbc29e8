/*
 * Holds the rating dialog's face and label views and the caller's star holder. It also starts a
 * review-flow request as soon as it is built, so a ReviewInfo may be ready by the time it is
 * needed.
 */
package feedback;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevex.feedback_lib.widget.LottieRatingBar;

import review.ReviewInfo;
import review.ReviewManager;
import tasks.Task;
import tasks.TaskListener;

/** The rating dialog's face and label, the chosen star, and the review flow asked for up front. */
public final class RatingViewHolder implements LottieRatingBar.OnRatingChangeListener {
    public final Context context;
    public final ImageView faceView;
    public final TextView labelView;
    /**
     * The caller's one-element array, so a star written here is seen by the caller.
     */
    public final int[] selectedStar;
    /**
     * A one-element holder the anonymous listener can write into. It is null until the request
     * succeeds.
     */
    public final ReviewInfo[] reviewInfo = new ReviewInfo[1];
    public final ReviewManager reviewManager;

    public RatingViewHolder(Context context, ImageView faceView, TextView labelView, int[] selectedStar) {
        this.context = context;
        this.faceView = faceView;
        this.labelView = labelView;
        this.selectedStar = selectedStar;
        reviewManager = new ReviewManager(context);
        reviewManager.requestReviewFlow().addOnCompleteListener(new TaskListener() {
            @Override
            public void onSuccess(Task task) {
                // A failed task leaves reviewInfo[0] null.
                if (task.isSuccessful()) reviewInfo[0] = (ReviewInfo) task.result;
            }
        });
    }
}
