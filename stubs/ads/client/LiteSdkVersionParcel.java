// Stand-in for the Mobile Ads SDK's lite SDK version parcel.
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class LiteSdkVersionParcel implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
