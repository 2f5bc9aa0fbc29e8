package wrapper;

import android.os.IInterface;

/** A local object handed over a Binder call. */
public interface WrappedObject extends IInterface {
}
