/*
 * Captures a throwable's message, class name and trimmed stack trace as immutable fields, and
 * repeats this for each cause in turn.
 */
package stacktrace;

public final class ThrowableInfo {
    public final ThrowableInfo cause;
    public final String className;
    public final String message;
    public final StackTraceElement[] stackTrace;

    public ThrowableInfo(Throwable throwable, StackTraceTrimmer stackTraceTrimmer) {
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = stackTraceTrimmer.trim(throwable.getStackTrace());
        Throwable throwableCause = throwable.getCause();
        // Each cause is captured recursively with the same trimmer, and the chain ends with a null
        // cause.
        this.cause = throwableCause != null ? new ThrowableInfo(throwableCause, stackTraceTrimmer) : null;
    }
}
