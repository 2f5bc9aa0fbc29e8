/*
 * Background job that refreshes a category's ringtones and then runs every waiting callback
 * registered with the repository. It fetches unconditionally when nothing is stored for the
 * category's channel, and otherwise only when the last recorded fetch is over a day old or a
 * refresh is forced. The fetched items are discarded here; waiters are only told that the run
 * ended.
 */
package ringtone;

import channel.SectionUtils;

import app.database2.MediaDao;

import java.util.Iterator;
import java.util.List;

import app.util.PreferenceUtil;

public final class RefreshRingtonesTask implements Runnable {
    public final int category;
    public final boolean forceRefresh;
    public final RingtoneRepository repository;

    @Override
    public final void run() {
        repository.loading = true;
        String channelId = SectionUtils.toChannelId(category);
        List ringtones = MediaDao.getInstance(repository.context).findByChannelId(channelId);
        // A null result from the store is treated as zero stored items.
        int size = ringtones != null ? ringtones.size() : 0;
        // An empty channel always triggers a fetch, without checking or updating the stored fetch
        // time.
        if (size <= 0) {
            RingtoneRepository.fetchRingtones(repository, category);
        } else {
            long now = System.currentTimeMillis();
            long lastFetchTime = PreferenceUtil.getLong(repository.context, "ringtones_time", 0L);
            // 86400000 ms is 24 hours; with the default of 0, a missing timestamp always counts as
            // stale.
            if ((now - lastFetchTime) > 86400000L || forceRefresh) {
                RingtoneRepository.fetchRingtones(repository, category);
                PreferenceUtil.putLong(repository.context, "ringtones_time", System.currentTimeMillis());
            }
        }
        // Cleared before waiters run, so a waiter that calls enqueue again can start a new
        // refresh.
        this.repository.loading = false;
        // Waiters run on this worker thread; neither this task nor enqueue removes them from the
        // list.
        synchronized (repository.waiters) {
            Iterator<Runnable> it = repository.waiters.iterator();
            while (it.hasNext()) {
                it.next().run();
            }
        }
    }

    public RefreshRingtonesTask(RingtoneRepository repository, int category, boolean forceRefresh) {
        this.repository = repository;
        this.category = category;
        this.forceRefresh = forceRefresh;
    }
}
