// Stand-in for the ad SDK's native ad.
package schedule;

public final class LoadedNativeAd {
    public void destroy() {
    }
}
