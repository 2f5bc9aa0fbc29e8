// Stand-in for the Mobile Ads SDK's native ad click listener.
package ads.client;

public interface NativeAdClickListener {
}
