/*
 * Client side of IVideoLifecycleCallbacks: each c2_2 method sends one transaction with a fixed
 * code, e as 1, d as 2, f as 3, p as 4 and E3 as 5, matching the dispatch in
 * VideoLifecycleCallbacksStub.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import ads.client.c2_2;
import schedule.lc;

public final class VideoLifecycleCallbacksProxy extends AdBinderProxy implements c2_2 {
    public VideoLifecycleCallbacksProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    @Override
    public final void d() {
        transactAndReadException(newRequestParcel(), 2);
    }
    @Override
    public final void E3(boolean z) {
        Parcel data = newRequestParcel();
        ClassLoader classLoader = lc.a;
        // Only E3 carries data, its boolean written as 1 or 0.
        data.writeInt(z ? 1 : 0);
        transactAndReadException(data, 5);
    }
    @Override
    public final void f() {
        transactAndReadException(newRequestParcel(), 3);
    }
    @Override
    public final void p() {
        transactAndReadException(newRequestParcel(), 4);
    }
    @Override
    public final void e() {
        transactAndReadException(newRequestParcel(), 1);
    }
}
