// Stand-in for the minified WorkManager ListenableWorker: its Result (a) and Result.Retry (a.b).
package k7;

public class ListenableWorker {
    public static class a_2 {
        public static final class b_2 extends a_2 {
        }
    }
}
