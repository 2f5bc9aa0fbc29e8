/*
 * Registers an audio file in MediaStore and makes it the default ringtone, notification or alarm
 * sound, depending on kind. Below Android 11 it first copies the file into the public Music
 * directory as "<name>.mp3" and points the info at the copy. It then reuses a MediaStore entry
 * whose path equals that Music path, found by scanning local files, or inserts a new one. When no
 * file exists at that path, it copies the audio bytes into the entry. It then sets the system
 * default; errors in that stage are logged and swallowed, and success shows a toast.
 */
package app.ringtone;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.ui.SpinnerItemView;

import com.evtadex.operationmusic.R;

import model.PlaylistItem;
import schedule.Logger;
import util.FileUtils;
import storage.LocalFileScanner;
import toast.ToastMaker;

import java.io.File;
import java.util.ArrayList;

public final class RingtoneSaver {
    public static void saveToMediaStore(final Context context, AudioInfo audioInfo, SpinnerItemView.ItemKind kind) {
        String audioFileName;

        // With title "Song" and artist "Band" the name is "Song - Band"; a null or empty artist
        // leaves just "Song".
        if (TextUtils.isEmpty(audioInfo.artist)) {
            audioFileName = audioInfo.title;
        } else {
            audioFileName = audioInfo.title + " - " + audioInfo.artist;
        }
        if (Build.VERSION.SDK_INT < 30) {
            // 如果系统版本低于Android 11，则需要先复制文件
            final File saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            if (saveDir != null) {
                final String systemMusicPath = saveDir.getAbsolutePath() + "/" + audioFileName + ".mp3";
                final File systemMusicFile = new File(systemMusicPath);
                final File oldAudioFile = new File(audioInfo.path);
                // An existing file at the target is reused without copying. The path switches only
                // when that file exists or the copy succeeds; otherwise the original path stays.
                if (systemMusicFile.exists() || FileUtils.copyFile(oldAudioFile, systemMusicPath)) {
                    audioInfo.path = systemMusicPath;
                }
            }
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DATA, audioInfo.path);
            values.put(MediaStore.Audio.AudioColumns.DISPLAY_NAME, audioFileName);
            values.put(MediaStore.Audio.Media.TITLE, audioFileName);
            values.put(MediaStore.Audio.Media.SIZE, audioInfo.size);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.Media.ARTIST, audioInfo.artist);
            // The column takes seconds, hence the division of the millisecond clock.
            values.put(MediaStore.Audio.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            int contentType;
            // Ordinals 0, 1 and 2 map to ringtone, notification and alarm, so reordering ItemKind
            // changes the mapping. Any other ordinal sets no IS_* flags and falls back to the
            // ringtone type.
            switch (kind.ordinal()) {
                case 0:
                    // 来电铃声
                    contentType = RingtoneManager.TYPE_RINGTONE;
                    values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
                    values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, true);
                    break;
                case 1:
                    // 消息铃声
                    contentType = RingtoneManager.TYPE_NOTIFICATION;
                    values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
                    values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, true);
                    break;
                case 2:
                    // 闹钟铃声
                    contentType = RingtoneManager.TYPE_ALARM;
                    values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
                    values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, true);
                    break;
                default:
                    contentType = RingtoneManager.TYPE_RINGTONE;
            }
            // The content URI is chosen from the path as it stands now, which may already be the
            // copied Music path.
            final Uri base = MediaStore.Audio.Media.getContentUriForPath(audioInfo.path);
            final File saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            Uri newUri = null;
            if (saveDir != null) {
                final String systemMusicPath = saveDir.getAbsolutePath() + "/" + audioFileName + ".mp3";
                // The match is by exact path string; a found entry is reused as is, and the values
                // built above are not written to it.
                ArrayList<PlaylistItem> allList = LocalFileScanner.scan(context);
                if (allList.size() > 0) {
                    for (PlaylistItem item : allList) {
                        if (item.media.getMediaPath().equals(systemMusicPath)) {
                            newUri = item.uri;
                            break;
                        }
                    }
                }
            }
            if (newUri == null) {
                newUri = context.getContentResolver().insert(base, values); // 插入
            }
            if (saveDir != null) {
                final String systemMusicPath = saveDir.getAbsolutePath() + "/" + audioFileName + ".mp3";
                final File systemMusicFile = new File(systemMusicPath);
                // On Android 11 and later no copy was made earlier, so the bytes normally go
                // through the content URI. Below 11, a successful copy means the file exists and
                // this step is skipped.
                if (!systemMusicFile.exists()) {
                    LocalFileScanner.copyToUri(context, context.getContentResolver(), new File(audioInfo.path), newUri);
                }
            }
            // Any exception from here, such as a missing permission to write settings, lands in
            // the catch, so no toast is shown.
            RingtoneManager.setActualDefaultRingtoneUri(context, contentType, newUri);
            ToastMaker.make(context, R.string.label_success).show();
        } catch (Exception ex) {
            // Only the message is logged; the caller gets no signal that saving failed.
            Logger.log(ex.getMessage());
        }
    }

    /**
     * Plain holder passed in by the caller; saveToMediaStore may overwrite path with the copied
     * Music location, and the caller sees that change.
     */
    public static final class AudioInfo {
        public String path;
        public String title;
        public String artist;
        /**
         * Written as-is to the MediaStore SIZE column.
         */
        public long size;
    }
}
