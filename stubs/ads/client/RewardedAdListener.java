// Stand-in for the Mobile Ads SDK's rewarded ad listener.
package ads.client;

public interface RewardedAdListener {
}
