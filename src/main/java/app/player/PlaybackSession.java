package app.player;

import model.AudioFormat;
import model.ClipMode;
import app.state.MediaItem;

/**
 * Plain mutable holder; speed starts at 0, not 1, until assigned.
 */
public final class PlaybackSession
{

    public MediaItem state;
    public ClipMode source;
    public AudioFormat item;
    public long duration;
    public long startTime;
    public long endTime;
    public long bufferedTime;
    public int retryCount;
    public float speed;
    public long timestamp;
}
