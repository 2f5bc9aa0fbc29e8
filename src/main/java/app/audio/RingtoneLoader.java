/*
 * Builds PlaylistItem lists of audio from three sources: MediaDao records, a listing of
 * FileUtils.baseDir, and LocalFileScanner. The two list builders query the database synchronously,
 * skip records whose file is gone, and return items newest first. loadItemsAsync picks a mix of
 * sources by mode on a new thread and hands the list to the callback on that thread.
 */
package app.audio;

import android.content.Context;

import app.database2.MediaDao;
import util.FileUtils;
import app.util.AudioInfoReader;
import storage.LocalFileScanner;
import model.PlaylistItem;
import app.state.MediaItem;

import schedule.Logger;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RingtoneLoader {
    public Context context;

    public RingtoneLoader(Context context) {
        this.context = context;
    }

    /**
     * Declares no methods; InitDefaultsTask uses it only as the field type holding a FragmentRef.
     */
    public interface LoadListener {
    }

    public interface ItemsCallback {
        void onItemsLoaded(ArrayList arrayList);
    }

    /**
     * Returns kind-3 records whose file exists, filtered by channel: Kind_All keeps the six editor
     * channels listed below, and any other kind keeps an exact channel-id match. Records whose
     * file is missing are deleted as a side effect, even when the kind filter would have skipped
     * them.
     */
    public final ArrayList loadItemsByKind(String kind) {
        ArrayList arrayList = new ArrayList();
        List kindItems = MediaDao.getInstance(this.context).queryByField(3, "kind");
        if (kindItems != null && kindItems.size() > 0) {
            for (int i = 0; i < kindItems.size(); i++) {
                MediaItem mediaItem = (MediaItem) kindItems.get(i);
                // Entries whose file no longer exists are removed; a failed delete is ignored
                if (!FileUtils.exists(mediaItem.getMediaPath())) {
                    MediaDao mediaDao = MediaDao.getInstance(this.context);
                    try {
                        mediaDao.dao.delete(mediaItem);
                    } catch (SQLException e) {
                    }
                    continue;
                }
                // A null kind throws here, but only once an item with an existing file is reached.
                if (kind.equals("Kind_All")) {
                    if (!"Video_To_Audio".equals(mediaItem.getChannelId()) && !"Audio_Cutter".equals(mediaItem.getChannelId())
                            && !"Audio_Merger".equals(mediaItem.getChannelId()) && !"Reduce_Music".equals(mediaItem.getChannelId())
                            && !"Audio_Mixer".equals(mediaItem.getChannelId()) && !"Format_Switch".equals(mediaItem.getChannelId())) {
                        continue;
                    }
                } else if (!kind.equals(mediaItem.getChannelId())) {
                    continue;
                }
                PlaylistItem playlistItem = new PlaylistItem();
                playlistItem.media = mediaItem;
                // AudioInfoReader.read runs once for each kept item and never for skipped ones.
                playlistItem.audioInfo = AudioInfoReader.read(mediaItem.getMediaPath());
                arrayList.add(playlistItem);
            }
        }
        if (arrayList.size() > 0) {
            Collections.sort(arrayList, new NewestFirstComparator());
        }
        return arrayList;
    }

    /**
     * Returns kind-2 records whose file exists, tagged type 4 and sorted newest first; a failed
     * query is logged and yields an empty list.
     */
    public final ArrayList loadDatabaseItems() {
        ArrayList arrayList = new ArrayList();
        List<MediaItem> allItems;
        try {
            allItems = MediaDao.getInstance(this.context).dao.queryBuilder().query();
        } catch (SQLException e) {
            Logger.log(e.getMessage());
            allItems = null;
        }
        if (allItems != null && allItems.size() > 0) {
            for (int i = 0; i < allItems.size(); i++) {
                MediaItem mediaItem = allItems.get(i);
                if (mediaItem.getKind() == 2 && FileUtils.exists(mediaItem.getMediaPath())) {
                    PlaylistItem playlistItem = new PlaylistItem();
                    playlistItem.media = mediaItem;
                    playlistItem.type = 4;
                    arrayList.add(playlistItem);
                }
            }
        }
        if (arrayList.size() > 0) {
            Collections.sort(arrayList, new NewestFirstComparator());
        }
        return arrayList;
    }

    /**
     * Mode i picks the source. 1 is all editor outputs, 4 is kind-2 records, and 2 or any unlisted
     * value is a LocalFileScanner scan. 3 merges baseDir files, the scan and kind-2 records, all
     * tagged type 3. 5 merges editor outputs with the scan, tagged type 5 and sorted.
     */
    public final void loadItemsAsync(Context context, int i, ItemsCallback itemsCallback) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                ArrayList items;
                if (i == 1) {
                    items = loadItemsByKind("Kind_All");
                } else if (i == 4) {
                    items = loadDatabaseItems();
                } else if (i == 2) {
                    items = LocalFileScanner.scan(context);
                } else if (i == 3) {
                    items = new ArrayList();
                    ArrayList arrayList = new ArrayList();
                    // listFiles returns null when the path is not a readable directory, hence the
                    // null check below.
                    File file = new File(FileUtils.baseDir);
                    if (file.exists()) {
                        File[] listFiles = file.listFiles();
                        if (listFiles != null && listFiles.length > 0) {
                            // Bubble sort by lastModified, largest first; modified times 1, 3, 2
                            // end as 3, 2, 1.
                            for (int i = 0; i < listFiles.length; i++) {
                                for (int i2 = 0; i2 < listFiles.length - 1; i2++) {
                                    if (listFiles[i2].lastModified() < listFiles[i2 + 1].lastModified()) {
                                        File file2 = listFiles[i2];
                                        listFiles[i2] = listFiles[i2 + 1];
                                        listFiles[i2 + 1] = file2;
                                    }
                                }
                            }
                            for (int i3 = 0; i3 < listFiles.length; i3++) {
                                File file3 = listFiles[i3];
                                // These entries are built in memory with id 0 and kind 3 rather
                                // than read from MediaDao; subdirectories of baseDir are listed as
                                // entries too.
                                MediaItem mediaItem = new MediaItem();
                                mediaItem.setId(0L);
                                mediaItem.setKind(3);
                                mediaItem.setMediaPath(file3.getAbsolutePath());
                                mediaItem.setTitle(file3.getName());
                                mediaItem.setCreatetime(file3.lastModified());
                                mediaItem.setSize(file3.length());
                                PlaylistItem playlistItem = new PlaylistItem();
                                playlistItem.media = mediaItem;
                                arrayList.add(playlistItem);
                            }
                        }
                    }

                    // The order is baseDir files, then scan results, then database records; the
                    // groups are appended without a combined sort.
                    items.addAll(arrayList);
                    items.addAll(LocalFileScanner.scan(context));
                    items.addAll(loadDatabaseItems());
                    // This overwrites the type 4 set by loadDatabaseItems, so every item in mode 3
                    // reports type 3.
                    for (int j = 0; j < items.size(); j++) {
                        ((PlaylistItem) items.get(j)).getClass();
                        ((PlaylistItem) items.get(j)).type = 3;
                    }
                } else if (i == 5) {
                    items = new ArrayList();
                    items.addAll(loadItemsByKind("Kind_All"));
                    items.addAll(LocalFileScanner.scan(context));
                    for (int j = 0; j < items.size(); j++) {
                        ((PlaylistItem) items.get(j)).getClass();
                        ((PlaylistItem) items.get(j)).type = 5;
                    }
                    // Unlike mode 3, mode 5 sorts the merged list, so editor outputs and scanned
                    // files interleave by creation time.
                    if (items.size() > 0) {
                        Collections.sort(items, new NewestFirstComparator());
                    }
                } else {
                    items = LocalFileScanner.scan(context);
                }

                // Invoked on this worker thread, not on the caller's thread.
                itemsCallback.onItemsLoaded(items);
            }
        }).start();
    }
}
