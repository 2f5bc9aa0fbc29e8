/*
 * Base class for a like toggle drawn by a Lottie animation. Subclasses supply the duration and the
 * layout, and the layout must contain the lottieAnimationView id. The like state is shown as the
 * animation's first or last frame.
 */
package com.jalnevex.feedback_lib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.evtadex.operationmusic.R;

public abstract class LikeView extends FrameLayout {
    public LottieAnimationView lottieView;
    public ValueAnimator animator;
    public LikeAnimationListener animatorListener;
    public PlayListener playListener;

    public LikeView(Context context) {
        super(context, null);
        // getLayoutId runs during construction, before subclass fields are initialised, so it must
        // not depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        lottieView=findViewById(R.id.lottieAnimationView);
    }

    public abstract long getDuration();

    public abstract int getLayoutId();

    public void setLike(boolean like) {
        lottieView.setProgress(like ? 1f : 0f);
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public interface PlayListener {
        void onPlayFinish();
    }
}
