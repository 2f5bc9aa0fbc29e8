package app.player;

import model.AudioFormat;
import playback.PlayState;
import app.state.MediaItem;

public final class StopState
{

    public MediaItem source;
    public AudioFormat item;
    public long position;
    public int index;
    public PlayState mode;

    public StopState()
    {
        // A fresh instance already carries STOP without further setup.
        mode = PlayState.STOP;
    }
}
