/*
 * Immutable pair of int bounds; nothing checks that start is at most end.
 */
package app.ranges;

/** The closed range start..end. */
public final class IntInterval {
    public final int start;
    public final int end;

    public IntInterval(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
