// Stand-in for the Mobile Ads SDK's client registry.
package ads.client;

public final class o {
    public static final o f = new o();
    public final m_2 b = new m_2();
}
