// Stand-in for the Mobile Ads SDK's listener or options type.
package schedule;

public interface ju {
}
