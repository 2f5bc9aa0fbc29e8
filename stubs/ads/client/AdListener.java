// Stand-in for the Mobile Ads SDK's ad listener.
package ads.client;

public interface AdListener {
}
