/*
 * Forwards a click on a view to the adapter's listener as a remove request with position 0, the
 * only position ItemRemoveClickListener acts on.
 */
package com.evtadex.operationmusic.ui.activity;

import android.view.View;

public final class RemoveClickDelegate implements View.OnClickListener {
    public final VideoSelectActivity.FileSelectAdapter listener;

    public RemoveClickDelegate(VideoSelectActivity.FileSelectAdapter fileSelectAdapter) {
        this.listener = fileSelectAdapter;
    }

    @Override
    public void onClick(View v) {
        listener.listener.onRemoveClick(v, 0);
    }
}
