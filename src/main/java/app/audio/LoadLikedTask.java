/*
 * Reads the items whose like field is true through MediaDao on the running thread and passes them
 * to the listener, substituting an empty list when the query returns null so the listener never
 * receives null.
 */
package app.audio;

import app.actions.LikeListCallback;
import app.database2.MediaDao;

import java.util.ArrayList;
import java.util.List;

public final class LoadLikedTask implements Runnable {
    public final RingtoneLoader loader;
    public final PlaylistLoader.LoadListener listener;

    public LoadLikedTask(RingtoneLoader ringtoneLoader, LikeListCallback likeListCallback) {
        this.loader = ringtoneLoader;
        this.listener = likeListCallback;
    }

    @Override
    public final void run() {
        List findByField = MediaDao.getInstance(this.loader.context).queryByField(true, "like");
        if (findByField == null) {
            findByField = new ArrayList();
        }
        this.listener.onLoaded(findByField);
    }
}
