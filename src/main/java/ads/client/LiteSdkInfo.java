/*
 * Binder interface returning the lite SDK version parcel and an adapter creator.
 */
package ads.client;

import android.os.IInterface;

public interface LiteSdkInfo extends IInterface {
    AdapterCreator getAdapterCreator();

    LiteSdkVersionParcel getLiteSdkVersion();
}
