package schedule;

/** Takes a priority level. */
public interface StateReceiver {
    void applyLevel(int level, boolean inclusive);
}
