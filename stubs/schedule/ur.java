// Stand-in for the Mobile Ads SDK's switch (obfuscated name); off.
package schedule;

public final class ur {
    public static final ur d = new ur();

    public Object d() {
        return Boolean.FALSE;
    }
}
