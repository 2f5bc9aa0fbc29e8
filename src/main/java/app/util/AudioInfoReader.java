/*
 * Derives an audio file's format from its name and reads its size and, through
 * MediaMetadataRetriever, its duration, bitrate and sample rate into an AudioInfo. read and
 * readFromPath look only at the extension. readInfo adds the file length and the metadata, and
 * leaves any field it can't read at 0.
 */
package app.util;

import android.media.MediaMetadataRetriever;

import java.io.File;

import model.AudioFormat;

/** Reads an audio file's format (from its extension), size, duration, bitrate and sample rate. */
public final class AudioInfoReader {
    public static final int[] SAMPLE_RATES = {8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000};

    public static final class AudioInfo {
        public AudioFormat format = AudioFormat.mp3;
        public long size;
        public long duration;
        public int bitrate;
        public int sampleRate;
    }

    public interface AudioInfoCallback {
        void onAudioInfo(AudioInfo info);
    }

    public static AudioFormat read(String path) {
        // String.valueOf turns a null path into the name "null", which matches no format and so
        // yields mp3.
        String name = new File(String.valueOf(path)).getName();
        // Takes the text after the last dot, lower-cased; with no dot, lastIndexOf gives -1 and
        // the whole name is used, e.g. "Song.MP3" gives "mp3".
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        // Matches enum constant names exactly; an unknown extension falls back to mp3.
        for (AudioFormat format : AudioFormat.values()) {
            if (format.name().equals(ext)) return format;
        }
        return AudioFormat.mp3;
    }

    public static AudioFormat readFromPath(String path) {
        return read(path);
    }

    public static AudioInfo readInfo(String path) {
        AudioInfo info = new AudioInfo();
        info.format = read(path);
        // File.length is 0 for a missing file.
        info.size = new File(path).length();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Any failure here is only logged, so the fields not yet set stay 0.
        try {
            retriever.setDataSource(path);
            info.duration = toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.bitrate = (int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            info.sampleRate = (int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_SAMPLERATE));
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Missing or non-numeric metadata becomes 0; parseLong throws NumberFormatException for null
     * as well.
     */
    private static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
