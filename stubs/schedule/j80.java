// Stand-in for the Mobile Ads SDK's background executor holder.
package schedule;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class j80 {
    public static final Executor b = Executors.newSingleThreadExecutor();
}
