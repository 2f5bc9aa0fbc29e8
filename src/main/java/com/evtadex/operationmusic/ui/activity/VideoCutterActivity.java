package com.evtadex.operationmusic.ui.activity;

import android.content.Intent;

/**
 * The per-item editor of the video queue: the cutter's screen, whose Save hands the chosen range,
 * fades, mode, format and bitrate back to the queue instead of cutting.
 */
public class VideoCutterActivity extends AudioCutterActivity {

    @Override
    public boolean isVideoMode() {
        return true;
    }

    @Override
    public void cutAudio() {
        Intent data = new Intent();
        data.putExtra("item", audioItem);
        data.putExtra("format", cutter.format.name());
        data.putExtra("bitrate", cutter.bitrate);
        data.putExtra("start", cutterView.getStartTime());
        data.putExtra("end", cutterView.getEndTime());
        data.putExtra("infade", cutter.fadeInMs);
        data.putExtra("outfade", cutter.fadeOutMs);
        data.putExtra("mode", cutter.cutMode.name());
        setResult(RESULT_OK, data);
        finish();
    }
}
