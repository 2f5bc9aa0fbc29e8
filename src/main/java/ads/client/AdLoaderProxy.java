/*
 * Client side of the IAdLoader binder interface: loadAd packs the request into a fresh request
 * parcel and sends it as transaction code 1, which AdLoaderStub.C2 dispatches back to loadAd on
 * the serving side, while every other method throws UnsupportedOperationException.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import ads.client.v3_2;
import schedule.lc;

public final class AdLoaderProxy extends AdBinderProxy implements AdLoader {
    public AdLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    public final void loadAd(v3_2 adRequestParcel) {
        Parcel data = newRequestParcel();
        lc.c(data, adRequestParcel);
        // Code 1 is the number AdLoaderStub.C2 maps to loadAd, so the two must stay in step.
        transactAndReadException(data, 1);
    }

    // Only loadAd is sent through this proxy.
    @Override
    public final String getMessage() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String getVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isReady() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void loadAdWithError(v3_2 adRequestParcel, int i) {
        throw new UnsupportedOperationException();
    }
}
