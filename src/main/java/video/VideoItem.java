package video;

import app.video.VideoBase;

/**
 * A grid cell of the video picker: its row index and whether it is picked.
 */
public class VideoItem extends VideoBase {
    public int position;
    public boolean checked;
}
