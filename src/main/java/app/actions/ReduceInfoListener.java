/*
 * Receives the source file's audio info and applies it on the activity's handler, filling the
 * original and reduced item views with the same size, bitrate, duration and sample rate. It also
 * sets the output format text and the reduce controller's format. When the sample rate is known,
 * it builds the selectable sample rates and sets the seek bar to 50.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;

import app.util.AudioInfoReader;

public final class ReduceInfoListener implements AudioInfoReader.AudioInfoCallback {
    public final ReduceMusicActivity activity;

    public ReduceInfoListener(ReduceMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioInfo(AudioInfoReader.AudioInfo info) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.originalItemView.setSize(info.size);
                activity.originalItemView.setBitrate(info.bitrate);
                activity.originalItemView.setDuration(info.duration);
                activity.originalItemView.setSamplingRate(info.sampleRate);
                activity.reduceItemView.setSize(info.size);
                activity.reduceItemView.setBitrate(info.bitrate);
                activity.reduceItemView.setDuration(info.duration);
                activity.reduceItemView.setSamplingRate(info.sampleRate);
                activity.outputFormat = info.format;
                activity.formatText.setText(activity.outputFormat.name());
                activity.reduceController.format = activity.outputFormat;
                if (info.sampleRate != 0) {
                    // Offer every known sample rate below the source's, then the source's own
                    int[] values = AudioInfoReader.SAMPLE_RATES;
                    // Only the first eight table entries are checked. Because the comparison is
                    // strict, the source rate is added just once, after the loop. For a 44100 Hz
                    // source, each checked entry below 44100 is added, then 44100. A zero rate
                    // leaves the list and seek bar untouched.
                    for (int i = 0; i < 8; i++) {
                        Integer value = values[i];
                        if (value < info.sampleRate) activity.pendingItems.add(value);
                    }
                    activity.pendingItems.add(info.sampleRate);
                    activity.seekBar.setProgress(50);
                }
            }
        });
    }
}
