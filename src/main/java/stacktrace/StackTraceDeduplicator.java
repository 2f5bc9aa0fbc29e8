/*
 * Removes runs of repeated frame sequences from stack traces and also offers index and range
 * checks that throw with formatted messages. trim finds repeats by treating the distance to a
 * frame's previous occurrence as a candidate period. The check helpers share positionIndexMessage
 * for their error text. The class also maps small integers and exposes a flag value.
 */
package stacktrace;

import java.util.HashMap;

import app.measurement.FlagProvider;

import config.ConfigSupplier;

import format.LenientFormatter;

public final class StackTraceDeduplicator implements StackTraceTrimmer, ConfigSupplier {
    public static final StackTraceDeduplicator INSTANCE = new StackTraceDeduplicator();
    private static final int MAX_DUPLICATE_SEQUENCE_COUNT = 10;

    /**
     * Valid when 0 <= index < size. A negative index gets its own message, and a non-negative
     * index with a negative size throws IllegalArgumentException; checkIndex(5, 3) reports "index
     * (5) must be less than size (3)".
     */
    public static void checkIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                String sizeMessage = "negative size: " + size;
                throw new IllegalArgumentException(sizeMessage);
            }
            message = LenientFormatter.format("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = LenientFormatter.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Builds the message only for an invalid position; a non-negative index with a negative size
     * throws instead of returning text.
     */
    public static String positionIndexMessage(String description, int index, int size) {
        if (index < 0) {
            return LenientFormatter.format("%s (%s) must not be negative", description, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return LenientFormatter.format("%s (%s) must not be greater than size (%s)", description, index, size);
    }

    // Collapses repeated frame sequences, keeping at most MAX_DUPLICATE_SEQUENCE_COUNT copies in a row.
    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        // Maps each frame to the index where it was last recorded; frames skipped as part of a
        // repeat are not recorded.
        HashMap<StackTraceElement, Integer> lastIndexes = new HashMap<>();
        StackTraceElement[] buffer = new StackTraceElement[stackTrace.length];
        int count = 0;
        int repeats = 1;
        int next;
        for (int index = 0; index < stackTrace.length; index = next + 1) {
            StackTraceElement element = stackTrace[index];
            Integer previousIndex = lastIndexes.get(element);
            boolean repeated = false;
            if (previousIndex != null) {
                int previous = previousIndex;
                // The candidate period is the distance back to the previous occurrence, and it
                // counts only if a full copy fits before the end of the array.
                int length = index - previous;
                if (index + length <= stackTrace.length) {
                    repeated = true;
                    for (int offset = 0; offset < length; offset++) {
                        if (!stackTrace[previous + offset].equals(stackTrace[index + offset])) {
                            repeated = false;
                            break;
                        }
                    }
                }
            }
            if (repeated) {
                int length = index - previousIndex.intValue();
                // For frames A B A B A B C, index 2 matches [0,2) and index 4 matches [2,4); each
                // copy is kept while repeats < 10, and later copies are skipped but still advance
                // the loop.
                if (repeats < MAX_DUPLICATE_SEQUENCE_COUNT) {
                    System.arraycopy(stackTrace, index, buffer, count, length);
                    count += length;
                    repeats++;
                }
                next = length - 1 + index;
            } else {
                buffer[count] = stackTrace[index];
                count++;
                next = index;
                // Any frame that does not start a repeat is copied singly and restarts the run
                // count.
                repeats = 1;
            }
            lastIndexes.put(element, index);
        }
        StackTraceElement[] result = new StackTraceElement[count];
        System.arraycopy(buffer, 0, result, 0, count);
        // When nothing was removed, the input array itself is returned.
        if (count < stackTrace.length) {
            return result;
        }
        return stackTrace;
    }

    @Override
    public Object get() {
        // Passes the call through to the FlagProvider singleton's current value.
        return FlagProvider.INSTANCE.get().getValue();
    }

    /**
     * Values 0 through 6 map to value + 1, and anything else maps to 0: 3 gives 4, while 7 or -1
     * gives 0.
     */
    public static int oneBasedOrZero(int value) {
        switch (value) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Unlike checkIndex, index == size passes, so checkPosition(3, 3) is accepted.
     */
    public static void checkPosition(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(positionIndexMessage("index", index, size));
        }
    }

    /**
     * Valid when 0 <= start <= end <= size. The message first blames an out-of-range start, then
     * an out-of-range end, and otherwise the order: checkRange(2, 1, 5) reports "end index (1)
     * must not be less than start index (2)".
     */
    public static void checkRange(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? LenientFormatter.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : positionIndexMessage("end index", end, size)
                    : positionIndexMessage("start index", start, size));
        }
    }
}
