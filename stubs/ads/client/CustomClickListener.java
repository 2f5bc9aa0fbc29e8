// Stand-in for the Mobile Ads SDK's custom click listener.
package ads.client;

public interface CustomClickListener {
}
