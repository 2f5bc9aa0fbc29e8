// Stand-in for the Mobile Ads SDK's remote ad manager.
package ads.client;

import android.os.RemoteException;

import schedule.AppOpenCallback;

public interface AdManager {
    void setOrientation(OrientationConfig orientation) throws RemoteException;

    void setAppOpenCallback(AppOpenCallback callback) throws RemoteException;

    void loadAd(v3_2 request) throws RemoteException;
}
