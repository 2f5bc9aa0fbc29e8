package util;

import app.util.AudioInfoReader;

/** Reads a file's audio info off the main thread and hands it to the callback. */
public final class LyricsDownloadTask implements Runnable {
    public final String path;
    public final AudioInfoReader.AudioInfoCallback callback;

    public LyricsDownloadTask(String path, AudioInfoReader.AudioInfoCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAudioInfo(AudioInfoReader.readInfo(path));
    }
}
