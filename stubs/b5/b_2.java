// Stand-in for Play services' SafeParcelReader (obfuscated name).
package b5;

import android.os.Parcel;
import android.os.Parcelable;

public final class b_2 {
    public static int size(Parcel p, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : p.readInt();
    }

    public static int o(Parcel p) {
        int header = p.readInt();
        int size = size(p, header);
        return p.dataPosition() + size;
    }

    public static String d(Parcel p, int header) {
        int size = size(p, header);
        int pos = p.dataPosition();
        if (size == 0) return null;
        String s = p.readString();
        p.setDataPosition(pos + size);
        return s;
    }

    public static int k(Parcel p, int header) {
        size(p, header);
        return p.readInt();
    }

    public static boolean i(Parcel p, int header) {
        return k(p, header) != 0;
    }

    public static Object[] g(Parcel p, int header, Parcelable.Creator creator) {
        int size = size(p, header);
        int pos = p.dataPosition();
        if (size == 0) return null;
        Object[] r = p.createTypedArray(creator);
        p.setDataPosition(pos + size);
        return r;
    }

    public static void n(Parcel p, int header) {
        p.setDataPosition(p.dataPosition() + size(p, header));
    }

    public static void h(Parcel p, int end) {
        if (p.dataPosition() != end) throw new IllegalStateException("Overread allowed size end=" + end);
    }
}
