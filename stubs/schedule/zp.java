// Stand-in for the Mobile Ads SDK's flag (obfuscated name).
package schedule;

public final class zp {
}
