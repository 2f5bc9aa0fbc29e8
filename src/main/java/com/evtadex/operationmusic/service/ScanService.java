/*
 * Intent service that, for each intent received, starts an asynchronous load of the device's
 * ringtones and passes the results to a MediaScanResultHandler. The intent's contents are not
 * read.
 */
package com.evtadex.operationmusic.service;

import android.app.IntentService;
import android.content.Intent;
import android.media.RingtoneManager;

import app.audio.RingtoneLoader;

import app.audio2.MediaScanResultHandler;

public class ScanService extends IntentService {

    public ScanService() {
        super("ScanService");
    }

    @Override
    public final void onHandleIntent(Intent rawIntent) {
        new RingtoneLoader(this).loadItemsAsync(this,
                RingtoneManager.TYPE_RINGTONE,
                new MediaScanResultHandler(this));
    }

}
