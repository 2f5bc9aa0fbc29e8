/*
 * Background job that loads ringtones for one category and hands them to the repository's
 * listeners. It sets the repository's loading flag, fetches and stores a page through
 * fetchRingtones, clears the flag, then calls each registered RingtoneCallback with the items that
 * were newly inserted.
 */
package ringtone;

import channel.SectionUtils;

import app.database2.MediaDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LoadRingtonesTask implements Runnable {
    public final int category;
    public final RingtoneRepository repository;

    public LoadRingtonesTask(RingtoneRepository repository, int category) {
        this.repository = repository;
        this.category = category;
    }

    @Override
    public final void run() {
        // Set here as well as by the caller, so the flag stays true for the whole run however the
        // task was started.
        this.repository.loading = true;
        String channelId = SectionUtils.toChannelId(category);
        List ringtones = MediaDao.getInstance(repository.context).findByChannelId(channelId);
        if (ringtones != null) {
            ringtones.size();
        }
        // Returns only items newly inserted into the media store, so listeners may get an empty
        // list when every fetched item was already stored.
        ArrayList newItems = RingtoneRepository.fetchRingtones(this.repository, category);
        this.repository.loading = false;
        // Listeners are walked while holding the list's monitor, and each one receives the same
        // list instance.
        synchronized (this.repository.listeners) {
            Iterator<RingtoneRepository.RingtoneCallback> it = this.repository.listeners.iterator();
            while (true) {
                if (it.hasNext()) {
                    it.next().onLoaded(newItems);
                } else {
                    return;
                }
            }
        }
    }
}
