/*
 * Forwards a click on a video row to the adapter's shared callback as action 0, passing the
 * clicked view through unchanged.
 */
package ui.adapter;

import android.view.View;

/**
 * 选择视频
 */
public final class FileFirstClickListener implements View.OnClickListener {

    public final FileSelectAdapter adapter;

    public FileFirstClickListener(FileSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.callback.onSelectionClick(v, 0);
    }
}
