// Stand-in for the Mobile Ads SDK's banner ad listener.
package ads.client;

public interface BannerAdListener {
}
