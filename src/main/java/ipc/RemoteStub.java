/*
 * Server-side binder base that registers itself as the local interface under a descriptor and
 * routes incoming calls. onTransact first offers system codes above LAST_CALL_TRANSACTION to the
 * framework, checks the interface token on user codes, and then hands the call to
 * dispatchTransact, which subclasses override.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Generic server-side remote binder stub.
 */
public class RemoteStub extends Binder implements IInterface {

    public RemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(
            int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // System transactions go to the base implementation first
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Reads the token the caller wrote with writeInterfaceToken; a descriptor mismatch
            // throws before any dispatch happens.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransact(code, data, reply);
    }

    /**
     * The default reports every code as unhandled, so a stub without an override answers no user
     * calls.
     */
    public boolean dispatchTransact(
            int code, Parcel data, Parcel reply) {
        return false;
    }
}
