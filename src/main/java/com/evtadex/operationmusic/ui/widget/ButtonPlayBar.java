/*
 * Compound view that inflates a layout holding an image and a progress bar and switches between
 * them by playback state. It shows a pause icon while playing, a play icon when paused or stopped,
 * and only the progress bar while buffering.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evtadex.operationmusic.R;

import playback.PlayState;

/**
 * 用于显示播放按钮和进度的控件
 *
 */
public class ButtonPlayBar extends FrameLayout {
    public ImageView imageView;
    public ProgressBar progressBar;

    /**
     * Inflating with this view as root attaches the layout's children to it, so the two
     * findViewById lookups must come after the inflate.
     */
    public ButtonPlayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_button_play_bar_view, this);
        imageView = (ImageView) findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    /**
     * 用于控制 buttonPlayBar 显示播放按钮图标或进度图标
     *
     * @param state 当前的播放状态
     */
    public void setPlayState(PlayState state) {
        // Any state not matched below, including null, leaves both views as they were.
        if (state == PlayState.PLAYING) {
            imageView.setImageResource(R.mipmap.button_pause);
            imageView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        } else if (state == PlayState.PAUSE) {
            imageView.setImageResource(R.mipmap.button_play);
            imageView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        } else if (state == PlayState.BUFFERING) {
            // Buffering only hides the icon and keeps whatever image it had. Every other handled
            // state sets the image again before showing it.
            imageView.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        } else if (state == PlayState.STOP) {
            imageView.setImageResource(R.mipmap.button_play);
            imageView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        }
    }
}
