// Stand-in for the Mobile Ads SDK's ad inspector listener.
package ads.client;

public interface AdInspectorListener {
}
