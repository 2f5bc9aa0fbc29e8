// Stand-in for the Mobile Ads SDK's app-open load callback wrapper.
package schedule;

public final class ml {
    public final b4.a_2.a_3 callback;

    public ml(b4.a_2.a_3 callback, String adUnitId) {
        this.callback = callback;
    }
}
