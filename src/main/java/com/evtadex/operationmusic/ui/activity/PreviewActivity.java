/*
 * Plays one local video file whose path arrives in the "path" intent extra. The player view is
 * found in onCreate and given that path straight away.
 */
package com.evtadex.operationmusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.LocalVideoPayer;

import app.actions.ExitAdToolbarActivity;

public class PreviewActivity extends ExitAdToolbarActivity {

    @Override
    public final View createContentView(ViewGroup parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_preview, parent, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is declared further down but is filled here, before the intent is read.
        localVideoPlayer = findViewById(R.id.localplayer);

        Intent intent = getIntent();
        if(intent!=null){
            // getStringExtra returns null when the extra is absent, and that null is passed on to
            // setDataPath unchanged.
            String path = intent.getStringExtra("path");
            localVideoPlayer.setDataPath(path);
        }
    }

    public LocalVideoPayer localVideoPlayer;

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.text_preview);
    }

    @Override
    public final boolean needsConfirmation() {
        return false;
    }
}
