// Stand-in for the Mobile Ads SDK's AdRequest.
package z3;

import ads.client.g2_2;

public final class e_2 {
    public final g2_2 a = new g2_2();

    public e_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
