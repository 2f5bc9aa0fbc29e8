// Stand-in for Play services Tasks (obfuscated a6.l_2): c(callable, executor) is Tasks.call, run on the executor.
package a6;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class l_2 {
    public static void c(Callable<?> callable, Executor executor) {
        executor.execute(() -> {
            try {
                callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
