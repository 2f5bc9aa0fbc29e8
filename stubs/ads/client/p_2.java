// Stand-in for the Mobile Ads SDK's flag reader; every flag reads false.
package ads.client;

public final class p_2 {
    public static final p_2 d = new p_2();
    public final p_2 c = this;

    public Object a(Object flag) {
        return Boolean.FALSE;
    }
}
