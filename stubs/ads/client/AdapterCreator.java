// Stand-in for the Mobile Ads SDK's adapter creator.
package ads.client;

import android.os.IInterface;

public interface AdapterCreator extends IInterface {
}
