/*
 * Mutable record for one queued audio entry; all fields start unset except mode, which starts as
 * PlayState.STOP.
 */
package app.player;

import model.AudioFormat;
import playback.PlayState;
import app.state.MediaItem;

public final class AudioQueueItem
{

    public MediaItem media;
    public AudioFormat format;
    public long duration;
    public int index;
    public PlayState mode;

    public AudioQueueItem()
    {
        mode = PlayState.STOP;
    }
}
