// Stand-in for the minified WorkManager ConstraintTrackingWorker whose obfuscated members the
// first commit's copy reads: w (lock), x (constraints unmet), y (the result future).
package k7;

public class ConstraintTrackingWorker {
    public final Object w = new Object();
    public volatile boolean x;
    public final Future y = new Future();

    public static final class Future {
        public Object result;
        public a_2 source;

        public boolean j(Object value) {
            result = value;
            return true;
        }

        public boolean l(a_2 future) {
            source = future;
            return true;
        }
    }
}
