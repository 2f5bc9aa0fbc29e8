// Stand-in for the Mobile Ads SDK's AdSizeParcel.
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class a4_2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AdParcelCreator();
    public final String a;

    public a4_2(String a, int b, int c, boolean d, int e, int f, a4_2[] g, boolean h, boolean i, boolean j,
                boolean k, boolean l, boolean m, boolean n, boolean o) {
        this.a = a;
    }

    public static a4_2 q() {
        return new a4_2("interstitial_mb", 0, 0, true, 0, 0, null, false, false, false, false, false, false, false, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
