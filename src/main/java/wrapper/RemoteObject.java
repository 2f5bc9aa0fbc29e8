package wrapper;

import android.os.IBinder;

/** An object living on the other side of a Binder. */
public final class RemoteObject implements WrappedObject {
    public final IBinder binder;

    public RemoteObject(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
