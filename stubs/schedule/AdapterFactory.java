// Stand-in for the Mobile Ads SDK's adapter factory.
package schedule;

public final class AdapterFactory {
}
