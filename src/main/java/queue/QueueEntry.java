package queue;

import app.state.MediaItem;

import playback.PlayState;

/** One row of a song list: the media, its row type and position, and its play state. */
public class QueueEntry {
    public MediaItem mediaItem;
    public int type;
    public int position;
    public boolean playing;
    public PlayState state = PlayState.STOP;
}
