// Stand-in for the Mobile Ads SDK's video lifecycle callbacks.
package ads.client;

public interface o3_2 extends c2_2 {
}
