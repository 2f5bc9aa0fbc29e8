/*
 * Maps a 0 to 100 seek bar onto the reduced item's bitrate, size and sampling rate, each derived
 * from the original item's values.
 */
package app.actions;

import android.widget.SeekBar;

import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;
import com.evtadex.operationmusic.ui.widget.ReduceMusicItemView;

import schedule.Logger;

public final class BitrateSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ReduceMusicActivity activity;

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        ReduceMusicActivity activity = this.activity;
        ReduceMusicItemView view = activity.reduceItemView;
        // Bitrate is scaled linearly from 10% to 100% of the original: with 320 and progress 50 it
        // gives 288 * 0.5 + 32 = 176.
        double minBitrate = activity.originalItemView.getBitrate() * 0.1F;
        double bitrateRange = this.activity.originalItemView.getBitrate() * 0.9;
        double ratio = progress / 100.0F;
        view.setBitrate((int) (bitrateRange * ratio + minBitrate));
        ReduceMusicItemView sizeView = activity.reduceItemView;
        // Size uses the same 10% to 100% mapping as bitrate, truncated to a long.
        double minSize = activity.originalItemView.getSize() * 0.1F;
        sizeView.setSize((long) (this.activity.originalItemView.getSize() * 0.9 * ratio + minSize));
        if (this.activity.pendingItems.size() > 0) {
            // The bar is split into equal bands, one per pending item: with 4 items each band is
            // 25 wide, so progress 50 picks index 2.
            int index = progress / (100 / this.activity.pendingItems.size());
            Logger.log("simplingRates index " + index);
            // Progress 100 with 4 items gives index 4, so it is clamped to the last index, 3.
            if (index >= this.activity.pendingItems.size()) {
                index = this.activity.pendingItems.size() - 1;
            }
            int clamped = index < 0 ? 0 : index;
            activity.reduceItemView.setSamplingRate((Integer) activity.pendingItems.get(clamped));
        }
    }

    public BitrateSeekListener(ReduceMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }
}
