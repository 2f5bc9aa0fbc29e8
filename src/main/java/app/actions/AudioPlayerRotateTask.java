/*
 * Turns the player's minimize button a quarter turn counter-clockwise about its own center.
 */
package app.actions;

import android.view.View;

import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;

public final class AudioPlayerRotateTask implements Runnable {
    public final AudioPlayerActivity activity;

    @Override
    public final void run() {
        View view = this.activity.minButton;
        // Width and height are read when this runs; before layout they are zero, which would put
        // the pivot at the top-left corner.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        this.activity.minButton.setRotation(-90.0F);
    }

    public AudioPlayerRotateTask(AudioPlayerActivity activity) {
        this.activity = activity;
    }
}
