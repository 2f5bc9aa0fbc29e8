package model;

import android.net.Uri;

import app.state.MediaItem;

/** One row of the audio lists: the media it shows and its row state. */
public class PlaylistItem {
    public MediaItem media;
    public Object audioInfo;
    public Uri uri;
    public boolean selected;
    public boolean playing;
    public int position;
    public int type;
}
