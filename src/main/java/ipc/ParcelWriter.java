package ipc;

import android.os.IInterface;
import android.os.Parcel;

/** Writes Binder arguments into a request parcel. */
public final class ParcelWriter {
    public static void writeInterface(Parcel parcel, IInterface object) {
        parcel.writeStrongBinder(object == null ? null : object.asBinder());
    }
}
