// Stand-in for the Mobile Ads SDK's adapter factory (obfuscated name).
package schedule;

public final class yz {
}
