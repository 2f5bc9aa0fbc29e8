// Stand-in for the Mobile Ads SDK's AdSizeParcel.
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps only the format string and writeToParcel writes nothing, unlike the SDK's AdSizeParcel,
 * which writes its fields.
 */
public final class AdSizeParcel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AdParcelCreator();
    public final String format;

    public AdSizeParcel(String format, int b, int c, boolean d, int e, int f, AdSizeParcel[] g, boolean h, boolean i, boolean j,
                boolean k, boolean l, boolean m, boolean n, boolean o) {
        this.format = format;
    }

    public static AdSizeParcel interstitial() {
        return new AdSizeParcel("interstitial_mb", 0, 0, true, 0, 0, null, false, false, false, false, false, false, false, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
