/*
 * Drives a LikeView's Lottie animation from a value animator and tells the view's play listener
 * when the animated value reaches its end.
 */
package com.jalnevex.feedback_lib.widget;

import android.animation.ValueAnimator;

public final class LikeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final LikeView likeView;

    public LikeAnimationListener(LikeView likeView) {
        this.likeView = likeView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        likeView.lottieView.setProgress((Float) animation.getAnimatedValue());
        // Only an animated value of exactly 1f counts as finished, so the animator must end at 1f
        // for the listener to fire.
        if ((Float) animation.getAnimatedValue() == 1f) {
            LikeView.PlayListener playListener = likeView.playListener;
            if (playListener != null) {
                playListener.onPlayFinish();
            }
        }
    }
}
