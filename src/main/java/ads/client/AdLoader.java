/*
 * Binder interface for loading an ad from a request parcel, with or without an extra int, and for
 * querying readiness, message and version.
 */
package ads.client;

import android.os.IInterface;

import ads.client.v3_2;

public interface AdLoader extends IInterface {
    String getMessage();

    String getVersion();

    boolean isReady();

    void loadAd(v3_2 adRequestParcel);

    void loadAdWithError(v3_2 adRequestParcel, int i);
}
