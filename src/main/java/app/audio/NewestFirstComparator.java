/*
 * Orders playlist items by their media creation time, newest first.
 */
package app.audio;

import model.PlaylistItem;

import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        PlaylistItem playlistItem = (PlaylistItem) o;
        PlaylistItem playlistItem2 = (PlaylistItem) o2;
        long createtime = playlistItem.media.getCreatetime() - playlistItem2.media.getCreatetime();
        // Returns only the sign, so the long difference is never cast to int; createtime 200
        // against 100 gives -1, putting 200 first.
        return createtime > 0 ? -1 : createtime < 0 ? 1 : 0;
    }
}
