// Stand-in for the Mobile Ads SDK's listener or options type (obfuscated name).
package schedule;

public interface ws {
}
