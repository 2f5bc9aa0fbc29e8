// Stand-in for Play Billing's BillingResult under the name the code uses.
package w2;

public final class f_2 {
    public int a;
    public String b = "";

    public f_2() {
    }

    public f_2(int code) {
        a = code;
    }
}
