/*
 * Shows a byte count in the settings screen's cache size view, formatted by
 * TimeFormatter.formatSize, and then dismisses the given dialog if there is one. It touches views,
 * so CacheSizeListener posts it through the activity handler.
 */
package app.actions;

import android.app.Dialog;

import com.evtadex.operationmusic.ui.activity.SettingActivity;

import format.TimeFormatter;

public final class CacheSizeUpdater implements Runnable {
    public final SettingActivity activity;
    public final long size;

    /**
     * May be null; run then only updates the text.
     */
    public final Dialog dialog;

    public CacheSizeUpdater(SettingActivity activity, long size, Dialog dialog) {
        this.activity = activity;
        this.size = size;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        activity.cacheSizeView.setText(TimeFormatter.formatSize(size));
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
