package app.player;

import model.AudioFormat;
import app.state.MediaItem;

/**
 * Mutable seek holder; fields start null or zero until set.
 */
public final class SeekState
{

    public MediaItem source;
    public AudioFormat item;
    public long position;
    public int index;
    public int count;
}
