package app.video;

/**
 * A device video as read from MediaStore.
 */
public class VideoBase {
    public String title;
    public String path;
    public long duration;
}
