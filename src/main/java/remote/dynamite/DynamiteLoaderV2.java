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
 * Proxy for the IDynamiteLoaderV2 interface.
 */
public final class DynamiteLoaderV2 extends RemoteProxy {
    /**
     * Sends transaction 3 with the local wrapper, the module name, the version and a second wrapper.
     */
    public final RemoteObject fetchModuleWithContext(final WrappedObject aLocal, final String name, final int min, final WrappedObject aRemote) throws RemoteException {
        // The parcel layout is the same as V1's transaction 8, but this interface numbers it 3,
        // because codes are not shared between the two descriptors.
        Parcel request = newRequestParcel();
        ParcelWriter.writeInterface(request, aLocal);
        request.writeString(name);
        request.writeInt(min);
        ParcelWriter.writeInterface(request, aRemote);
        return ReplyReader.readRemoteObject(transact(request, 3));
    }

    /**
     * Sends transaction 2 with the local wrapper, the module name, the version and a second wrapper.
     */
    public final RemoteObject fetchModuleVersion(final WrappedObject aLocal, final String name, final int min, final WrappedObject aRemote) throws RemoteException {
        // The layout is identical to transaction 3 above, so the code alone selects the behaviour
        // on the remote side.
        Parcel request = newRequestParcel();
        ParcelWriter.writeInterface(request, aLocal);
        request.writeString(name);
        request.writeInt(min);
        ParcelWriter.writeInterface(request, aRemote);
        return ReplyReader.readRemoteObject(transact(request, 2));
    }

    public DynamiteLoaderV2(IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }
}
