// Stand-in for the Mobile Ads SDK's listener interface.
package ads.client;

public interface w_2 {
}
