/*
 * Shortens stack traces longer than 1024 frames by applying the given trimmers in order until one
 * brings the trace within the limit. If none does, it halves the result with a
 * StackTraceTruncator, so the returned trace never exceeds 1024 frames.
 */
package stacktrace;

public final class ChainedStackTraceTrimmer implements StackTraceTrimmer {
    public final StackTraceTrimmer[] trimmers;
    public final StackTraceTruncator fallback;

    public ChainedStackTraceTrimmer(StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
        this.fallback = new StackTraceTruncator();
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        // Short traces are returned as-is without running any trimmer.
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }
        StackTraceElement[] trimmed = stackTrace;
        for (StackTraceTrimmer stackTraceTrimmer : this.trimmers) {
            // Checked before each trimmer, so later trimmers are skipped once the trace fits.
            if (trimmed.length <= 1024) {
                break;
            }
            trimmed = stackTraceTrimmer.trim(trimmed);
        }
        // Last resort: the truncator keeps the first and last 512 frames.
        if (trimmed.length > 1024) {
            return this.fallback.trim(trimmed);
        }
        return trimmed;
    }
}
