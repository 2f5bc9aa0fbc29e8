package app.player;

import model.AudioFormat;
import app.state.MediaItem;

/**
 * One entry of the merger list; fields start null or zero until set.
 */
public final class MergerItem
{

    public MediaItem media;
    public AudioFormat format;
    public long duration;
    public int color;
    public int position;
}
