// Stand-in for Play Billing's BillingFlowParams under the name the code builds by hand.
package w2;

import java.util.ArrayList;

public final class e_2 {
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public r5.t_2 e;
    public ArrayList f;
    public boolean g;

    public static final class a_2 {
        public final g_2 a;
        public final String b;

        public a_2(a_3 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static final class a_3 {
            public g_2 a;
            public String b;
        }
    }

    public static final class b_2 {
        public String a;
        public int b;
    }
}
