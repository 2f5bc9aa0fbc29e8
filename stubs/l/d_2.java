// Stand-in for the Mobile Ads SDK's FullScreenContentCallback.
package l;

public abstract class d_2 {
    public void t() {
    }

    public void v() {
    }

    public void x() {
    }
}
