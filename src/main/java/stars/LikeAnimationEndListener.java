/*
 * Does its work only when the animation ends: it clears the view's finished animation and redraws
 * the bar's stars from the bar's stored rating.
 */
package stars;

import android.view.View;
import android.view.animation.Animation;

import com.jalnevex.feedback_lib.widget.LottieRatingBar;

/** After the intro's tilt, shows the bar's rating again. */
public final class LikeAnimationEndListener implements Animation.AnimationListener {
    public final LottieRatingBar bar;
    public final View view;

    public LikeAnimationEndListener(LottieRatingBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Dropping the ended animation first lets the star state set next show without its
        // transform.
        view.clearAnimation();
        bar.setStar(bar.rating);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
