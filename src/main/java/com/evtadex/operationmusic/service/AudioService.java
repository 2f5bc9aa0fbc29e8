/*
 * Playback service that creates its notification controller with itself as both the service and
 * the playback host.
 */
package com.evtadex.operationmusic.service;

import app.audio.NotificationController;
import app.audio2.AudioPlayService;

public class AudioService extends AudioPlayService implements NotificationController.PlaybackHost {
   public static final int DEFAULT_FLAG =0;
    @Override
    public final NotificationController createNotificationHelper() {
        return new NotificationController(this,this);
    }
}
