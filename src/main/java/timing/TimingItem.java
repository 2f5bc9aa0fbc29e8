package timing;

/** One row of the sleep-timer popup: its label and delay in milliseconds. */
public class TimingItem {
    public String title;
    public long delay;
    public boolean selected;
    public int position;
}
