/*
 * Queries the device's external video store, newest modification first, and turns each row with a
 * non-empty path into a VideoItem holding title, path and duration. It then posts a task through
 * the activity's handler that builds a FileSelectAdapter over the list and sets it on the recycler
 * view. An exception during the query is printed, and the items collected before it are still
 * used.
 */
package app.actions;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evtadex.operationmusic.ui.activity.VideoSelectActivity;

import app.video.VideoBase;
import video.VideoItem;
import ui.adapter.FileSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public final class VideoLoadTask implements Runnable {
    public final VideoSelectActivity activity;

    public VideoLoadTask(VideoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context context = activity;
        List<VideoBase> videoList = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            // With no projection and no selection, every column of every video row is returned. A
            // null cursor throws at the first column lookup and lands in the catch.
            cursor = context.getContentResolver().query(
                    videoUri,
                    null,
                    selection,
                    selectionArgs,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            // getColumnIndexOrThrow throws if any of these columns is absent, so loading ends with
            // an empty list and nothing is posted.
            int idx_id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int idx_mime = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
            // DISPLAY_NAME supplies the title.
            int idx_title = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            int idx_path = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int idx_size = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            int idx_date = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
            int idx_duration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            if (cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(idx_id);
                    String title = cursor.getString(idx_title);
                    String path = cursor.getString(idx_path);
                    long duration = cursor.getLong(idx_duration);
                    long date = cursor.getLong(idx_date);
                    VideoBase item = new VideoItem();
                    item.title = title;
                    item.path = path;
                    item.duration = duration;
                    // Skip entries without a path
                    if (!TextUtils.isEmpty(path)) videoList.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The cursor is closed whether the query succeeds or throws.
            if (cursor != null) cursor.close();
        }
        // An empty result posts nothing, so any adapter already set stays in place.
        if (videoList.size() > 0) {
            // The adapter is built and attached through handler, not on the thread running this
            // query.
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The activity is passed as both the first and third adapter argument, and the
                    // adapter is also kept in gridAdapter.
                    FileSelectAdapter adapter = activity.gridAdapter = new FileSelectAdapter(activity, videoList, activity);
                    activity.recyclerView.setAdapter(adapter);
                }
            });
        }
    }
}
