// Stand-in for the Mobile Ads SDK's publisher ad listener.
package ads.client;

public interface PublisherAdListener {
}
