/*
 * Playback service variant with no notification controller, returning 1 as its auto-next delay.
 */
package com.evtadex.operationmusic.service;

import app.audio.NotificationController;
import app.audio2.AudioPlayService;

public class LiteAudioService extends AudioPlayService {

    @Override
    public final NotificationController createNotificationHelper() {
        return null;
    }
    @Override
    public final long getAutoNextDelay(){
        return  1L;
    }
}
