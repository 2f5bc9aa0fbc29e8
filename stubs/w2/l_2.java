// Stand-in for Play Billing's QueryProductDetailsParams.Product builder under the name the code uses.
package w2;

public final class l_2 {
    public static final class a_2 {
        public String a;

        public l_2 a() {
            return new l_2();
        }
    }
}
