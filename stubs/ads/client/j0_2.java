// Stand-in for the Mobile Ads SDK's remote ad manager.
package ads.client;

import android.os.RemoteException;

import schedule.ml;

public interface j0_2 {
    void Z0(g4_2 orientation) throws RemoteException;

    void C3(ml callback) throws RemoteException;

    void C4(v3_2 request) throws RemoteException;
}
