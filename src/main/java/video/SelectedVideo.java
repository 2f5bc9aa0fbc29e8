package video;

/**
 * A picked file in a picker's selection bar.
 */
public class SelectedVideo {
    public String path;
    public String name;
    public long duration;
    public int position;
    public String extra;
}
