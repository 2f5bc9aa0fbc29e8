/*
 * Draws the waveform for the activity's item at the size from onLayoutSize and runs on
 * BackgroundExecutor. A path containing a space is first copied into the editor's wave temp dir,
 * where WaveformCallback resumes with the copy; any other path goes straight to generateWaveform.
 */
package com.evtadex.operationmusic.ui.activity;

import app.audio.AudioEditor;

public final class WaveformTask implements Runnable {
    public final AudioCutterActivity activity;
    public final int width;
    public final int height;

    public WaveformTask(AudioCutterActivity audioCutterActivity, int width, int height) {
        activity=audioCutterActivity;
        this.width=width;
        this.height=height;
    }

    @Override
    public void run() {
        if (activity.audioItem.getMediaPath().contains(" ")) {
            //copy
            String input = AudioEditor.getWaveTempDir(activity);
            AudioEditor.copyToDir(activity.audioItem.getMediaPath(), input,
                    new WaveformCallback(this));
        } else {
            AudioCutterActivity.generateWaveform(activity, activity.audioItem.getMediaPath(), width, height);
        }
    }
}
