/*
 * Receiving side of IVideoLifecycleCallbacks: C2 maps codes 1 to 5 onto e, d, f, p and E3, then
 * writes the no-exception marker; other codes return false.
 */
package ads.client;

import android.os.Parcel;

import ads.client.c2_2;
import ads.client.o3_2;
import schedule.kc;
import schedule.lc;

public abstract class VideoLifecycleCallbacksStub extends kc implements c2_2 {
    public VideoLifecycleCallbacksStub() {
        super("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    @Override
    public final boolean C2(int i, Parcel parcel, Parcel parcel2) {
        // Each branch casts this to o3_2, so a subclass that is not an o3_2 throws
        // ClassCastException on any handled code.
        if (i == 1) {
            ((o3_2) this).e();
        } else if (i == 2) {
            ((o3_2) this).d();
        } else if (i == 3) {
            ((o3_2) this).f();
        } else if (i == 4) {
            ((o3_2) this).p();
        } else if (i != 5) {
            return false;
        } else {
            boolean z = false;
            ClassLoader classLoader = lc.a;
            // Any nonzero int reads as true.
            if (parcel.readInt() != 0) {
                z = true;
            }
            lc.b(parcel);
            ((o3_2) this).E3(z);
        }
        parcel2.writeNoException();
        return true;
    }
}
