// Stand-in for the Mobile Ads SDK's video options.
package ads.client;

public interface VideoOptions {
}
