// Stand-in for the Mobile Ads SDK's flag reader; every flag reads false.
package ads.client;

public final class FlagReader {
    public static final FlagReader INSTANCE = new FlagReader();

    public Object read(Object flag) {
        return Boolean.FALSE;
    }
}
