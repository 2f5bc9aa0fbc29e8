// Stand-in for the Mobile Ads SDK's runnable that reports the failed load of the fallback loader; nothing listens here.
package ads.client;

public final class z2_2 implements Runnable {
    public z2_2(FallbackAdLoader loader) {
    }

    @Override
    public void run() {
    }
}
