// Stand-in for the Mobile Ads SDK's request data.
package ads.client;

public final class g2_2 {
}
