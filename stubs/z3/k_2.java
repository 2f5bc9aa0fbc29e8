// Stand-in for the Mobile Ads SDK's LoadAdError.
package z3;

public final class k_2 {
    public int a;
    public String b;

    public k_2(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
