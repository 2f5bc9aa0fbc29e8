// Stand-in for the Mobile Ads SDK's AdRequestParcel.
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes nothing, and reading one back gives an empty request, unlike the SDK's AdRequestParcel.
 */
public final class v3_2 implements Parcelable {
    public static final Parcelable.Creator<v3_2> CREATOR = new Parcelable.Creator<v3_2>() {
        @Override
        public v3_2 createFromParcel(Parcel p) {
            return new v3_2();
        }

        @Override
        public v3_2[] newArray(int n) {
            return new v3_2[n];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
