package stacktrace;

/** Shortens a stack trace that is too deep to keep whole. */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
