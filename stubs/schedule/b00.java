// Stand-in for the Mobile Ads SDK's adapter creator.
package schedule;

import android.os.IInterface;

public interface b00 extends IInterface {
}
