/*
 * Loads the stored items of one channel and splits them by their loc value against the device's
 * country. It fills any blank thumbnail URL with a bundled placeholder, and reports one list to
 * the listener on the thread running the task. The Trending channel gets the country-matched items
 * when there are any; every other case gets the items matched to ALL or US.
 */
package app.audio;

import app.constant.KindConstants;
import app.database2.MediaDao;
import app.state.MediaItem;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FilterByCountryTask implements Runnable {
    public final RingtoneLoader loader;
    public final String category;
    public final PlaylistLoader.LoadListener callback;

    public FilterByCountryTask(RingtoneLoader ringtoneLoader, String category, PlaylistLoader.LoadListener loadListener) {
        this.loader = ringtoneLoader;
        this.category = category;
        this.callback = loadListener;
    }

    @Override
    public final void run() {
        RingtoneLoader ringtoneLoader = this.loader;
        String locale = Locale.getDefault().getCountry();

        // Only dereferences the loader, so a null loader throws here.
        ringtoneLoader.getClass();

        ArrayList defaultItems = new ArrayList();
        ArrayList localItems = new ArrayList();

        List channelItems = MediaDao.getInstance(ringtoneLoader.context).findByChannelId(category);

        if (channelItems != null && channelItems.size() > 0) {
            for (int i = 0; i < channelItems.size(); i++) {
                MediaItem mediaItem = (MediaItem) channelItems.get(i);
                // An item lands in at most one list, and the country test runs first, so an item
                // that matches both the country and ALL or US counts as local only.
                if (KindConstants.matches(mediaItem.getLoc(), locale)) {
                    localItems.add(mediaItem);
                } else if (KindConstants.matches(mediaItem.getLoc(), "ALL") || KindConstants.matches(mediaItem.getLoc(), "US")) {
                    defaultItems.add(mediaItem);
                }

                // Placeholder thumbnails are written back to the database only for items where at
                // least one URL was blank; this happens even for items that end up in neither
                // list.
                boolean changed = false;
                if (StringUtils.isBlank(mediaItem.getThumbnailsUrlDefault())) {
                    mediaItem.setThumbnailsUrlDefault("file:///android_asset/ringtones_default.png");
                    changed = true;
                }
                if (StringUtils.isBlank(mediaItem.getThumbnailsUrlMedium())) {
                    mediaItem.setThumbnailsUrlMedium("file:///android_asset/ringtones_default.png");
                    changed = true;
                }
                if (StringUtils.isBlank(mediaItem.getThumbnailsUrlHigh())) {
                    mediaItem.setThumbnailsUrlHigh("file:///android_asset/ringtones_default.png");
                    changed = true;
                }
                if (changed) {
                    MediaDao.getInstance(ringtoneLoader.context).update(mediaItem);
                }
            }
        }

        // Only Trending with at least one local item swaps the lists; otherwise the local matches
        // are discarded and never reach the listener.
        if (localItems.size() > 0 && "Trending".equals(category)) {
            defaultItems.clear();
            defaultItems = localItems;
        } else {
            localItems.clear();
        }

        this.callback.onLoaded(defaultItems);
    }
}
