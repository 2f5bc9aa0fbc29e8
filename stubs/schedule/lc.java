// Stand-in for the Mobile Ads SDK's parcel helper.
package schedule;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class lc {
    public static final ClassLoader a = lc.class.getClassLoader();

    public static Object a(Parcel p, Parcelable.Creator creator) {
        return p.readInt() == 0 ? null : creator.createFromParcel(p);
    }

    public static void b(Parcel p) {
    }

    public static void c(Parcel p, Parcelable value) {
        d(p, value);
    }

    public static void d(Parcel p, Parcelable value) {
        if (value == null) {
            p.writeInt(0);
        } else {
            p.writeInt(1);
            value.writeToParcel(p, 0);
        }
    }

    public static void e(Parcel p, IInterface value) {
        p.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
