// Stand-in for the Mobile Ads SDK's native ad load listener.
package ads.client;

public interface NativeAdLoadListener {
}
