package ads.client;

import android.os.IInterface;

import ads.client.v2_2;
import schedule.b00;

/**
 * Binder interface that exposes the lite SDK version and an adapter creator.
 */
public interface LiteSdkInfo extends IInterface {
    b00 getAdapterCreator();

    v2_2 getLiteSdkVersion();
}
