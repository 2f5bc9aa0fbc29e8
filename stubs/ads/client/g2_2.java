// Stand-in for the Mobile Ads SDK's request data (obfuscated name).
package ads.client;

public final class g2_2 {
}
