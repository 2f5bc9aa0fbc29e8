/*
 * Tests cover StackTraceDeduplicator, which collapses repeated runs of frames, and
 * ChainedStackTraceTrimmer, which applies trimmers in turn. They also cover ThrowableInfo, which
 * trims its throwable's trace and converts its cause.
 */
package stacktrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Stack traces: repeated frame runs collapsed, over-deep traces cut to head and tail. */
public class StackTraceTrimTest {
    @Test
    public void repeatedFramesAreKeptAtMostTenTimes() {
        StackTraceElement a = frame("a");
        StackTraceElement b = frame("b");
        // The 41 frames are 20 repeats of the pair a, b followed by a final main frame.
        StackTraceElement[] trace = new StackTraceElement[41];
        for (int i = 0; i < 40; i += 2) {
            trace[i] = a;
            trace[i + 1] = b;
        }
        trace[40] = frame("main");
        StackTraceElement[] trimmed = StackTraceDeduplicator.INSTANCE.trim(trace);
        // Ten repeats of the pair are kept, giving 20 frames plus main = 21, with main last.
        assertEquals(21, trimmed.length);
        assertSame(trace[40], trimmed[20]);
        StackTraceElement[] plain = {a, b, frame("c")};
        // A trace without repeats comes back as the same array instance.
        assertSame(plain, StackTraceDeduplicator.INSTANCE.trim(plain));
    }

    @Test
    public void aDeepTraceKeepsItsFirstAndLastFrames() {
        StackTraceElement[] trace = new StackTraceElement[3000];
        for (int i = 0; i < trace.length; i++) trace[i] = frame("f" + i);
        Throwable error = new IllegalStateException("deep", new RuntimeException("cause"));
        error.setStackTrace(trace);
        ThrowableInfo info = new ThrowableInfo(error, new ChainedStackTraceTrimmer(StackTraceDeduplicator.INSTANCE));
        // A trace of 3000 frames is cut to its first 512 frames (0–511) and its last 512 frames
        // (3000 − 512 = 2488 through 2999).
        assertEquals(1024, info.stackTrace.length);
        assertSame(trace[511], info.stackTrace[511]);
        assertSame(trace[2488], info.stackTrace[512]);
        assertSame(trace[2999], info.stackTrace[1023]);
        assertEquals("cause", info.cause.message);
        StackTraceElement[] looped = new StackTraceElement[3500];
        // The first 2000 frames alternate f0, f1 as 1000 pairs, followed by 1500 distinct frames.
        for (int i = 0; i < looped.length; i++) looped[i] = i < 2000 ? trace[i % 2] : frame("g" + i);
        StackTraceElement[] cut = new ChainedStackTraceTrimmer(StackTraceDeduplicator.INSTANCE, new StackTraceTruncator()).trim(looped);
        // Deduplication leaves 10 pairs (20 frames) + 1500 = 1520 frames, which is still over
        // 1024, so the truncator cuts the result. looped[2000] sits at index 20, inside the kept
        // head.
        assertEquals(1024, cut.length);
        assertSame(looped[2000], cut[20]);
    }

    private static StackTraceElement frame(String method) {
        return new StackTraceElement("app.Main", method, "Main.java", 1);
    }
}
