// Stand-in for the Mobile Ads SDK's IVideoLifecycleCallbacks.
package ads.client;

public interface c2_2 {
    void d();

    void E3(boolean muted);

    void f();

    void p();

    void e();
}
