// Stand-in for Play Billing's plain buy-intent call; no Play Store here, so it answers "unavailable".
package w2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class n_2 implements Callable<Bundle> {
    public n_2(c_2 client, String productId, String productType) {
    }

    @Override
    public Bundle call() {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 3);
        return b;
    }
}
