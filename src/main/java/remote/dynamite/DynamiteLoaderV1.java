package remote.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.ParcelWriter;
import ipc.ReplyReader;
import ipc.RemoteProxy;

import wrapper.RemoteObject;
import wrapper.WrappedObject;

/**
 * Proxy for the IDynamiteLoader interface.
 */
public final class DynamiteLoaderV1 extends RemoteProxy {
    /**
     * Sends transaction 2 with the local wrapper, the module name and the version.
     */
    public final RemoteObject fetchModule(final WrappedObject aLocal, final String name, final int minVersion) throws RemoteException {
        // The write order below is the wire format the remote side reads back, so reordering or
        // dropping a field shifts every later read.
        Parcel request = newRequestParcel();
        ParcelWriter.writeInterface(request, aLocal);
        request.writeString(name);
        request.writeInt(minVersion);
        return ReplyReader.readRemoteObject(transact(request, 2));
    }

    /**
     * Sends transaction 8 with the local wrapper, the module name, the version and a second wrapper.
     */
    public final RemoteObject fetchModuleWithContext(final WrappedObject aLocal, final String name, final int minVersion, final WrappedObject aRemote) throws RemoteException {
        Parcel request = newRequestParcel();
        ParcelWriter.writeInterface(request, aLocal);
        request.writeString(name);
        request.writeInt(minVersion);
        ParcelWriter.writeInterface(request, aRemote);
        return ReplyReader.readRemoteObject(transact(request, 8));
    }

    /**
     * Sends transaction 4 with the local wrapper, the module name and the version.
     */
    public final RemoteObject fetchModuleVersion(final WrappedObject aLocal, final String name, final int minVersion) throws RemoteException {
        Parcel request = newRequestParcel();
        ParcelWriter.writeInterface(request, aLocal);
        request.writeString(name);
        request.writeInt(minVersion);
        return ReplyReader.readRemoteObject(transact(request, 4));
    }

    /**
     * Sends transaction 7 with the local wrapper, the module name, a flag and a long value.
     */
    public final RemoteObject fetchModuleWithFlag(final WrappedObject aLocal, final String name, final boolean init, final long version) throws RemoteException {
        Parcel request = newRequestParcel();
        ParcelWriter.writeInterface(request, aLocal);
        request.writeString(name);
        // The flag travels as an int, 1 for true and 0 for false, and is followed by a 64-bit
        // version rather than the int the other calls send.
        request.writeInt(init ? 1 : 0);
        request.writeLong(version);
        return ReplyReader.readRemoteObject(transact(request, 7));
    }

    public DynamiteLoaderV1(IBinder binder) {
        // Transaction codes only mean something under this descriptor, which differs from the V2
        // proxy's only by its suffix.
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }
}
