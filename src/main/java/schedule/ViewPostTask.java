package schedule;

import android.animation.ValueAnimator;

import com.jalnevex.feedback_lib.widget.LikeAnimationListener;
import com.jalnevex.feedback_lib.widget.LikeView;

/** Runs one step of a star's animation on the UI thread; step 2 plays its like animation. */
public final class ViewPostTask implements Runnable {
    public final LikeView view;
    public final int step;

    public ViewPostTask(LikeView view, int step) {
        this.view = view;
        this.step = step;
    }

    @Override
    public void run() {
        if (step != 2) return;
        view.animatorListener = new LikeAnimationListener(view);
        view.animator = ValueAnimator.ofFloat(0f, 1f).setDuration(view.getDuration());
        view.animator.addUpdateListener(view.animatorListener);
        view.animator.start();
    }
}
