/*
 * Resumes waveform drawing after WaveformTask copied a media file whose path contains a space: on
 * success it draws the copy at the task's width and height, on failure nothing happens.
 */
package com.evtadex.operationmusic.ui.activity;

import app.audio.AudioEditor;

public final class WaveformCallback implements AudioEditor.FileCopyCallback {

    public final WaveformTask waveformTask;

    public WaveformCallback(WaveformTask waveformTask) {
        this.waveformTask = waveformTask;
    }

    @Override
    public void onFileCopied(String outputPath, boolean success) {
        if (success) {
            AudioCutterActivity.generateWaveform(waveformTask.activity, outputPath,
                    waveformTask.width, waveformTask.height);
        }
    }

}
