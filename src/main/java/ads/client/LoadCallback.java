/*
 * Callback interface with a single no-argument method, onAdLoaded.
 */
package ads.client;

public interface LoadCallback {
    void onAdLoaded();
}
