// Stand-in for Play review's ReviewManager: no Play Store here, so the review flow it hands out is a no-op that completes at once.
package review;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import tasks.Task;
import tasks.Tasks;

public final class ReviewManager {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewManager(Context context) {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }
}
