package transport;

/** Told when a scheduled send finished; null means it succeeded. */
public interface ScheduleCallback {
    void onResult(Exception error);
}
