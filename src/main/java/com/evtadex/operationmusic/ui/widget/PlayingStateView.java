/*
 * A small indicator whose Lottie animation is driven by a ValueAnimator rather than played on its
 * own, so it pulses while playback is active. setState pauses or resumes the animator, and the
 * attach and detach hooks pause it off screen and resume it on return only if the last state was
 * playing.
 */
package com.evtadex.operationmusic.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.evtadex.operationmusic.R;

import playback.PlayState;

public class PlayingStateView extends LinearLayout {

    public LottieAnimationView lottieView;
    public ValueAnimator pulseAnimator;
    /**
     * Starts true to match the animator started in the constructor, so attaching before any
     * setState call resumes the pulse.
     */
    public boolean playing = true;

    public PlayingStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_playing_state_view, this);
        lottieView = findViewById(R.id.lottieView);
        // The animator swings Lottie progress from 0.0 to 0.5 and back over 500 ms each way, so
        // only the first half of the animation is ever shown.
        pulseAnimator = ValueAnimator.ofFloat(0.0f, 0.5f);
        pulseAnimator.setDuration(500);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                lottieView.setProgress(value);
            }
        };
        pulseAnimator.addUpdateListener(listener);
        // It starts in the constructor, so it runs until setState gets a state other than PLAYING
        // or the view is detached.
        pulseAnimator.start();
    }

    public void setState(PlayState state) {
        // Remembering the state lets onAttachedToWindow decide whether to resume after the view
        // comes back.
        playing = state == PlayState.PLAYING;
        if(state == PlayState.PLAYING) {
            pulseAnimator.resume();
        } else {
            pulseAnimator.pause();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            pulseAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Always paused on detach; resuming depends only on the playing flag saved by setState.
        pulseAnimator.pause();
    }
}
