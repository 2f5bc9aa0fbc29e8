package app.audio;

import app.constant.KindConstants;
import app.database2.MediaDao;
import app.state.MediaItem;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Loads one channel's items and splits them by location: items matching the device country, and
 * items tagged ALL or US.
 */
public final class FilterByCountryTask implements Runnable {
    public final RingtoneLoader loader;
    public final String category;
    public final PlaylistLoader.LoadListener callback;

    public FilterByCountryTask(RingtoneLoader ringtoneLoader, String str, PlaylistLoader.LoadListener loadListener) {
        this.loader = ringtoneLoader;
        this.category = str;
        this.callback = loadListener;
    }

    @Override
    public final void run() {
        RingtoneLoader ringtoneLoader = this.loader;
        String locale = Locale.getDefault().getCountry();
        String str = this.category;

        ringtoneLoader.getClass();

        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();

        List findByChannelId = MediaDao.getInstance(ringtoneLoader.context).findByChannelId(str);

        if (findByChannelId != null && findByChannelId.size() > 0) {
            for (int i = 0; i < findByChannelId.size(); i++) {
                MediaItem mediaItem = (MediaItem) findByChannelId.get(i);
                if (KindConstants.matches(mediaItem.getLoc(), locale)) {
                    arrayList2.add(mediaItem);
                } else if (KindConstants.matches(mediaItem.getLoc(), "ALL") || KindConstants.matches(mediaItem.getLoc(), "US")) {
                    arrayList.add(mediaItem);
                }

                // Blank thumbnail URLs get the bundled default image. The row is written back only
                // if at least one URL changed.
                boolean z = false;
                if (StringUtils.isBlank(mediaItem.getThumbnailsUrlDefault())) {
                    mediaItem.setThumbnailsUrlDefault("file:///android_asset/ringtones_default.png");
                    z = true;
                }
                if (StringUtils.isBlank(mediaItem.getThumbnailsUrlMedium())) {
                    mediaItem.setThumbnailsUrlMedium("file:///android_asset/ringtones_default.png");
                    z = true;
                }
                if (StringUtils.isBlank(mediaItem.getThumbnailsUrlHigh())) {
                    mediaItem.setThumbnailsUrlHigh("file:///android_asset/ringtones_default.png");
                    z = true;
                }
                if (z) {
                    MediaDao.getInstance(ringtoneLoader.context).update(mediaItem);
                }
            }
        }

        // Only the Trending channel prefers country matches, and only when there are some. Every
        // other case returns the ALL/US list.
        if (arrayList2.size() > 0 && "Trending".equals(str)) {
            arrayList.clear();
            arrayList = arrayList2;
        } else {
            arrayList2.clear();
        }

        this.callback.onLoaded(arrayList);
    }
}
