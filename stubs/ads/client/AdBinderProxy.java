// Stand-in for the Mobile Ads SDK's binder proxy base. The app's own RemoteProxy does the binder work.
package ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.RemoteProxy;

public class AdBinderProxy extends RemoteProxy {
    public AdBinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    public final void transactAndReadException(Parcel data, int code) {
        try {
            transact(data, code).recycle();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
