/*
 * Static path helpers: they check, delete, copy and size files, build FileProvider Uris to share
 * or open audio, and copy a source row's cover path onto a new output row in MediaDao. A null or
 * empty path counts as absent.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.database2.MediaDao;
import app.state.MediaItem;

/** File helpers and the app's save (tool output) and download folders, set at app start. */
public final class FileUtils {
    public static String baseDir;
    public static String downloadDir;

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /** Deletes what the folder holds, and the folder itself when self is true. */
    public static void deleteDir(String path, boolean self) {
        if (TextUtils.isEmpty(path)) return;
        File dir = new File(path);
        // listFiles is null when the path is not a readable folder; then only the self delete is
        // tried.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Subfolders are emptied before being removed, since a folder must be empty to
                // delete.
                if (f.isDirectory()) deleteDir(f.getAbsolutePath(), true);
                else f.delete();
            }
        }
        if (self) dir.delete();
    }

    public static boolean copyFile(File src, String dstPath) {
        // Creates or overwrites the target; any failure returns false.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dstPath)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static long getSize(File file) {
        // Missing or null counts as 0; folders sum their contents recursively.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) for (File f : files) size += getSize(f);
        return size;
    }

    public static String getBaseName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names starting with a dot whole: song.mp3 gives song, a.b.mp3 gives a.b,
        // .nomedia stays .nomedia.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static Uri uriOf(Context context, String path) {
        // The authority must match a provider declared for the app, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    public static void share(Context context, String path) {
        if (!exists(path)) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, path));
        // The read grant lets the receiving app open the content Uri; NEW_TASK lets a non-activity
        // context start it, and the chooser gets it too because it is the intent started.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openFile(Context context, String path) {
        if (!exists(path)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriOf(context, path), "audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Gives a new output row the cover of the file it was made from. */
    public static void copyThumbnail(Context context, String thumbPath, MediaItem item) {
        if (TextUtils.isEmpty(thumbPath) || item == null) return;
        item.setThumbnailsPathDefault(thumbPath);
        MediaDao.getInstance(context).update(item);
    }

    public static void copyMetadata(Context context, String srcPath, MediaItem item) {
        // Looks up the source row by path; when none matches, the new row is left unchanged.
        MediaItem src = MediaDao.getInstance(context).findByMediaPath(srcPath);
        if (src != null) copyThumbnail(context, src.getThumbnailsPathDefault(), item);
    }
}
