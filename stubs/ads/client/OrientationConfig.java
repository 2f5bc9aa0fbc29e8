// Stand-in for the Mobile Ads SDK's orientation parcel.
package ads.client;

public final class OrientationConfig {
    public OrientationConfig(int orientation) {
    }
}
