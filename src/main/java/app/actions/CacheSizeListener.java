package app.actions;

import com.evtadex.operationmusic.ui.activity.SettingActivity;

import app.audio.CacheManager;

/**
 * Forwards a computed cache size to the settings screen.
 */
public final class CacheSizeListener implements CacheManager.SizeListener {
    public final SettingActivity activity;

    public CacheSizeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeComputed(long size) {
        // Posted through handler, not run on the calling thread. There is no dialog to close, so
        // null is passed.
        activity.handler.post(new CacheSizeUpdater(activity, size, null));
    }
}
