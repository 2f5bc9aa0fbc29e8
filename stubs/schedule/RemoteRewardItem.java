// Stand-in for the ad SDK's remote reward item.
package schedule;

import android.os.RemoteException;

public interface RemoteRewardItem {
    int getAmount() throws RemoteException;

    String getType() throws RemoteException;
}
