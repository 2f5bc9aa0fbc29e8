// Stand-in for the Mobile Ads SDK's listener interface (obfuscated name).
package ads.client;

public interface w_2 {
}
