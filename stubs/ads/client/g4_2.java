// Stand-in for the Mobile Ads SDK's orientation parcel.
package ads.client;

public final class g4_2 {
    public g4_2(int orientation) {
    }
}
