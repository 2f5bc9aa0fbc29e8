// Stand-in for the Mobile Ads SDK's ILiteSdkInfo proxy.
package ads.client;

import android.os.IBinder;

import schedule.b00;
import schedule.jc;

public final class z0_2 extends jc implements LiteSdkInfo {
    public z0_2(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    @Override
    public b00 getAdapterCreator() {
        return null;
    }

    @Override
    public v2_2 getLiteSdkVersion() {
        return null;
    }
}
