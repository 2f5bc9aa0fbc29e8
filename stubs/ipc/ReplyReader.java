// Stand-in for a Play-services helper filed under this package: reads the remote object a Binder
// reply carries; also the review flow's completion listener.
package androidx.recyclerview.widget;

import android.os.Parcel;

public final class b_2 implements tasks.TaskListener {
    @Override
    public void onSuccess(tasks.Task task) {
        android.util.Log.d("Review", "In-app review finished " + task.isSuccessful());
    }

    public static wrapper.RemoteObject b(Parcel reply) {
        wrapper.RemoteObject object = new wrapper.RemoteObject(reply.readStrongBinder());
        reply.recycle();
        return object;
    }
}
