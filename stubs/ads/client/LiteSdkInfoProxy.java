// Stand-in for the Mobile Ads SDK's ILiteSdkInfo proxy.
package ads.client;

import android.os.IBinder;

/**
 * Both getters return null without calling the binder, unlike the SDK proxy.
 */
public final class LiteSdkInfoProxy extends AdBinderProxy implements LiteSdkInfo {
    public LiteSdkInfoProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    @Override
    public AdapterCreator getAdapterCreator() {
        return null;
    }

    @Override
    public LiteSdkVersionParcel getLiteSdkVersion() {
        return null;
    }
}
