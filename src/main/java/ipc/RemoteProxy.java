package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Generic client-side remote binder proxy wrapper.
 */
public class RemoteProxy implements IInterface {

    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /**
     * Data is always recycled here. On success the caller owns the returned reply and must recycle
     * it; on a RuntimeException or RemoteException the reply is recycled before rethrowing.
     */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        // RemoteStub checks this token with enforceInterface for call codes, so every request must
        // start with it.
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
