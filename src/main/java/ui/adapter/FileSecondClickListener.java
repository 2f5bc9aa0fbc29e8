/*
 * Forwards a click on a row's preview view to the adapter's shared callback as action 1, so the
 * callback can tell it from a row click.
 */
package ui.adapter;

import android.view.View;

/**
 * 选择视频
 */
public final class FileSecondClickListener implements View.OnClickListener {

    public final FileSelectAdapter adapter;

    public FileSecondClickListener(FileSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.callback.onSelectionClick(v, 1);
    }
}
