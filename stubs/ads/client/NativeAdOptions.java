// Stand-in for the Mobile Ads SDK's native ad options.
package ads.client;

public interface NativeAdOptions {
}
