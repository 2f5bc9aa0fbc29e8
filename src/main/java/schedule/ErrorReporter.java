package schedule;

/** Takes errors to report, all of them or a sampled share. */
public interface ErrorReporter {
    void reportSampled(Throwable error, String message, float rate);

    void report(String message, Throwable error);
}
