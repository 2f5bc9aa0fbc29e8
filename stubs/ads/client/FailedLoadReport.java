// Stand-in for the Mobile Ads SDK's runnable that reports the failed load of the fallback loader; nothing listens here.
package ads.client;

public final class FailedLoadReport implements Runnable {
    public FailedLoadReport(FallbackAdLoader loader) {
    }

    @Override
    public void run() {
    }
}
