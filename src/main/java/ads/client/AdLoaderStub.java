/*
 * Receiving side of IAdLoader: C2 maps an incoming transaction code to one of the AdLoader
 * methods, reads that method's arguments from the request parcel, calls it, and writes a
 * no-exception marker plus any result to the reply parcel. Subclasses such as FallbackAdLoader
 * supply the methods themselves.
 */
package ads.client;

import android.os.Parcel;

import ads.client.v3_2;
import schedule.kc;
import schedule.lc;

public abstract class AdLoaderStub extends kc implements AdLoader {
    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }
    /**
     * Codes 1 to 5 are loadAd, getMessage, isReady, getVersion and loadAdWithError; any other code
     * returns false without writing to the reply.
     */
    @Override
    public final boolean C2(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            v3_2 adRequestParcel = (v3_2) lc.a(parcel, v3_2.CREATOR);
            lc.b(parcel);
            loadAd(adRequestParcel);
        } else if (i == 2) {
            String message = getMessage();
            parcel2.writeNoException();
            parcel2.writeString(message);
            return true;
        } else if (i == 3) {
            boolean isReady = isReady();
            parcel2.writeNoException();
            ClassLoader classLoader = lc.a;
            // The boolean travels as an int, 1 for ready and 0 otherwise.
            parcel2.writeInt(isReady ? 1 : 0);
            return true;
        } else if (i == 4) {
            String version = getVersion();
            parcel2.writeNoException();
            parcel2.writeString(version);
            return true;
        } else if (i != 5) {
            return false;
        } else {
            v3_2 adRequestParcel = (v3_2) lc.a(parcel, v3_2.CREATOR);
            // Code 5 carries an int after the request parcel, and it must be read in that order.
            int readInt = parcel.readInt();
            lc.b(parcel);
            loadAdWithError(adRequestParcel, readInt);
        }
        parcel2.writeNoException();
        return true;
    }
}
