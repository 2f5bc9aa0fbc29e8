/*
 * Receiving side of ILiteSdkInfo: C2 answers code 1 with getLiteSdkVersion and code 2 with
 * getAdapterCreator, writing the no-exception marker before the result, while asInterface turns a
 * binder into a LiteSdkInfo for callers.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import schedule.kc;
import schedule.lc;

public abstract class LiteSdkInfoStub extends kc implements LiteSdkInfo {
    public LiteSdkInfoStub() {
        super("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }
    /**
     * A null binder gives null and an in-process binder gives its local object. Any other binder
     * is wrapped in LiteSdkInfoProxy.
     */
    public static LiteSdkInfo asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
        if (queryLocalInterface instanceof LiteSdkInfo) {
            return (LiteSdkInfo) queryLocalInterface;
        }
        return new LiteSdkInfoProxy(iBinder);
    }

    /**
     * Neither code reads arguments from the request parcel; any code other than 1 or 2 returns
     * false and leaves the reply untouched.
     */
    @Override
    public final boolean C2(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            LiteSdkVersionParcel liteSdkVersion = getLiteSdkVersion();
            // The marker must precede the value so that the reading side checks the status before
            // reading the result.
            parcel2.writeNoException();
            lc.d(parcel2, liteSdkVersion);
            return true;
        } else if (i != 2) {
            return false;
        } else {
            AdapterCreator adapterCreator = getAdapterCreator();
            parcel2.writeNoException();
            lc.e(parcel2, adapterCreator);
            return true;
        }
    }
}
