// Stand-in for the Mobile Ads SDK's switch of the app-open background load; off.
package schedule;

public final class AppOpenSwitch {
    public static final AppOpenSwitch INSTANCE = new AppOpenSwitch();

    public Object value() {
        return Boolean.FALSE;
    }
}
