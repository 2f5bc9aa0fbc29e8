// Stand-in for the Mobile Ads SDK's flag.
package schedule;

public final class AdFlag {
}
