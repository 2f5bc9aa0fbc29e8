// Stand-in for the Mobile Ads SDK's native format listener.
package ads.client;

public interface NativeFormatListener {
}
