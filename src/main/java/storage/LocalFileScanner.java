/*
 * Queries MediaStore's external audio table newest first and turns each row whose file still
 * exists into a PlaylistItem that pairs a MediaItem with the row's content Uri. copyToUri streams
 * a local file into a Uri the resolver opens for writing. Both catch every exception and log its
 * message: scan then returns the rows read so far, and copyToUri returns false.
 */
package storage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.state.MediaItem;
import model.PlaylistItem;
import schedule.Logger;

/** The device's audio files as MediaStore lists them. */
public final class LocalFileScanner {
    public static ArrayList<PlaylistItem> scan(Context context) {
        ArrayList<PlaylistItem> list = new ArrayList<>();
        Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATE_ADDED};
        try (Cursor c = context.getContentResolver().query(base, columns, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            // query may return null, which ends the loop and leaves the list empty.
            while (c != null && c.moveToNext()) {
                String path = c.getString(1);
                // Rows with a null DATA path or a missing file are skipped.
                if (path == null || !new File(path).exists()) continue;
                MediaItem media = new MediaItem();
                media.setMediaId(String.valueOf(c.getLong(0)));
                media.setMediaPath(path);
                media.setTitle(c.getString(2));
                media.setArtists(c.getString(3));
                media.setDuration(c.getLong(4));
                media.setSize(c.getLong(5));
                // DATE_ADDED is in seconds; times 1000 gives milliseconds, e.g. 90 becomes 90000.
                media.setCreatetime(c.getLong(6) * 1000);
                media.setKind(3);
                PlaylistItem item = new PlaylistItem();
                item.media = media;
                // The content Uri is the base table plus the row id.
                item.uri = ContentUris.withAppendedId(base, c.getLong(0));
                list.add(item);
            }
        } catch (Exception e) {
            Logger.log("scan " + e.getMessage());
        }
        return list;
    }

    public static boolean copyToUri(Context context, ContentResolver resolver, File file, Uri uri) {
        // If openOutputStream returns null, the write throws, is caught, and false is returned.
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            Logger.log("copyToUri " + e.getMessage());
            return false;
        }
    }
}
