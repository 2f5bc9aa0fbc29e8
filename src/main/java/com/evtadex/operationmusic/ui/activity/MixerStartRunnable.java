/*
 * Starts a mixer job. It shows the queue's task dialog titled with the first queued track, logs an
 * "ffmpeg_start" event for "mixer", then runs MixerFfmpegTask on a new thread with every queued
 * item and the chosen duration mode.
 */
package com.evtadex.operationmusic.ui.activity;

import androidx.lifecycle.e0_2;

import app.actions.AudioQueueActivity;
import app.actions.MixerFfmpegTask;

import app.player.AudioQueueItem;

import java.util.List;

public final class MixerStartRunnable implements Runnable {

    public final AudioMixerActivity.ModeListener owner;
    public final int durationMode;

    public MixerStartRunnable(AudioMixerActivity.ModeListener owner, int durationMode) {
        this.owner = owner;
        this.durationMode = durationMode;
    }

    @Override
    public void run() {
        AudioQueueActivity queueActivity = owner.queue;
        // The queue must hold at least one item, because get(0) throws on an empty list.
        String firstTrackName = queueActivity.adapter.items.get(0).media.getTitle();
        queueActivity.taskDialog.show(firstTrackName, 1);

        e0_2.logEventValue(owner.queue, "ffmpeg_start", "mixer");

        AudioMixerActivity activity = owner.queue;
        List<AudioQueueItem> allStates = activity.adapter.items;
        new Thread(new MixerFfmpegTask(
                activity,
                allStates,
                durationMode
        )).start();
    }
}
