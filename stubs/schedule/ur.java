// Stand-in for the Mobile Ads SDK's switch; off.
package schedule;

public final class ur {
    public static final ur d = new ur();

    public Object d() {
        return Boolean.FALSE;
    }
}
