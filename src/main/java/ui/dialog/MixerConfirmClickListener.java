/*
 * Handles the confirm button of the mixer options dialog. It dismisses the dialog, reads the
 * checked spinner row's item type as a duration rule, derives the mix duration from the queued
 * tracks and stores it on the AudioMixerActivity. It then starts mixing along one of two paths
 * chosen by track count. Nothing happens after dismissal when the callback is null or no row is
 * checked.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.actions.AudioMixerStartTask;
import app.actions.NoOpTask;
import app.player.AudioQueueItem;
import app.ui.SpinnerItemView;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.AudioMixerActivity;
import com.evtadex.operationmusic.ui.activity.MixerStartRunnable;
import runner.SafeRunner;

import java.util.List;

public final class MixerConfirmClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final View contentView;
    private final MixerOptionsCallback callback;

    public MixerConfirmClickListener(AlertDialog dialog, View contentView, MixerOptionsCallback callback) {
        this.dialog = dialog;
        this.contentView = contentView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // -1 marks no checked row; the loop has no break, so if several rows are checked the last
        // one in layout order wins.
        int timeSelected = -1;
        LinearLayout spinner = contentView.findViewById(R.id.spinner);
        for(int i = 0; i < spinner.getChildCount(); i++){
            SpinnerItemView spinnerItem = (SpinnerItemView)spinner.getChildAt(i);
            if(spinnerItem.checked)
                timeSelected = (Integer) spinnerItem.getItemType();
        }

        if(callback != null && timeSelected != -1) {
            // The callback must really be an AudioMixerActivity.ModeListener, otherwise this cast
            // throws ClassCastException.
            AudioMixerActivity.ModeListener listener = (AudioMixerActivity.ModeListener) callback;
            AudioMixerActivity activity = listener.queue;
            List<AudioQueueItem> tracks = listener.items;
            // 0: 取最长时长, 1: 取最短时长, 其他: 取第一条的时长
            long duration = tracks.get(0).duration;
            // tracks.get(0) needs at least one track; an empty list throws
            // IndexOutOfBoundsException.
            long shortest = tracks.get(0).duration;
            // One pass finds both extremes: durations 3000, 5000, 4000 give duration 5000 and
            // shortest 3000.
            for (AudioQueueItem track : tracks) {
                long trackDuration = track.duration;
                if (duration < trackDuration) {
                    duration = trackDuration;
                }
                if (shortest > trackDuration) {
                    shortest = trackDuration;
                }
            }
            // With those durations, timeSelected 0 keeps 5000, 1 gives 3000, and 2 gives the first
            // track's 3000.
            if (timeSelected != 0) {
                if (timeSelected == 1) {
                    duration = shortest;
                } else {
                    duration = tracks.get(0).duration;
                }
            }
            activity.mixDuration = duration;
            // Exactly two entries in items take the SafeRunner path; every other size takes the
            // e0_2 path. Both receive timeSelected.
            if (listener.items.size() == 2) {
                SafeRunner.getInstance(listener.queue).run(listener.queue, new MixerStartRunnable(listener, timeSelected));
            } else {
                AudioMixerActivity mixerActivity = listener.queue;
                new Bundle().putString("what", "Clip");
                androidx.lifecycle.e0_2.o(mixerActivity, "mixer", new AudioMixerStartTask(mixerActivity, timeSelected), new NoOpTask());
            }
        }
    }
}
