// Stand-in for the ad SDK's full-screen content callback.
package fullscreen;

public abstract class ContentCallback {
    public void onAdDismissed() {
    }

    public void onAdImpression() {
    }

    public void onAdFailedToShow() {
    }

    public void onAdShowed() {
    }
}
