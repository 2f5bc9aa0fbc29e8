// Stand-in for the ad SDK's switches; all off.
package schedule;

public final class Switches {
    public static final Switches REWARDED_LOAD = new Switches();

    public Object value() {
        return Boolean.FALSE;
    }
}
