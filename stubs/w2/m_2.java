// Stand-in for Play Billing's buy-intent call (with extra params); no Play Store here, so it answers "unavailable".
package w2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class m_2 implements Callable<Bundle> {
    public m_2(c_2 client, int apiVersion, String productId, String productType, e_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 3);
        return b;
    }
}
