package app.player;

import model.AudioFormat;
import model.ClipMode;
import app.state.MediaItem;

/**
 * One queued video with the clip bounds, fades, format and bitrate chosen for it.
 */
public final class VideoQueueItem
{

    public MediaItem media;
    public ClipMode clipMode;
    public AudioFormat format;
    public long clipEnd;
    public long fadeInMs;
    public long fadeOutMs;
    public long clipStart;
    public int position;
    public float bitrate;
    public long clipLength;
}
