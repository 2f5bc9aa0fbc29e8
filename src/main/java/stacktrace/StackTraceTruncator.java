/*
 * Caps a stack trace at 1024 frames by keeping its first and last parts and dropping the middle.
 */
package stacktrace;

public final class StackTraceTruncator implements StackTraceTrimmer {
    public final int maxFrames = 1024;

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= this.maxFrames) {
            return stackTrace;
        }
        int halfDepth = this.maxFrames / 2;
        // Computed as a difference so that an odd limit gives the extra frame to the top part.
        int maxDepth = this.maxFrames - halfDepth;
        StackTraceElement[] trimmed = new StackTraceElement[this.maxFrames];
        System.arraycopy(stackTrace, 0, trimmed, 0, maxDepth);
        // For 3000 frames this keeps frames 0 to 511 and 2488 to 2999.
        System.arraycopy(stackTrace, stackTrace.length - halfDepth, trimmed, maxDepth, halfDepth);
        return trimmed;
    }
}
