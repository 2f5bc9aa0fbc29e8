// Stand-in for a Play-services helper that reads the remote object a Binder reply carries.
package ipc;

import android.os.Parcel;

import wrapper.RemoteObject;

public final class ReplyReader {
    public static RemoteObject readRemoteObject(Parcel reply) {
        RemoteObject object = new RemoteObject(reply.readStrongBinder());
        reply.recycle();
        return object;
    }
}
