// Stand-in for the Mobile Ads SDK's native ads proxy.
package ads.client;

public interface NativeAdsProxy {
}
