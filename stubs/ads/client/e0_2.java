// Stand-in for the Mobile Ads SDK's ad loader builder base.
package ads.client;

import schedule.au;
import schedule.du;
import schedule.gu;
import schedule.gy;
import schedule.ju;
import schedule.mu;
import schedule.pu;
import schedule.ws;
import schedule.xx;

public abstract class e0_2 {
    public abstract void N2(String s, ju a, gu b);

    public abstract AdLoader c();

    public abstract void C0(c4.f_2 l);

    public abstract void W3(w_2 l);

    public abstract void U2(ws l);

    public abstract void J1(xx l);

    public abstract void j3(c4.a_2 l);

    public abstract void F2(du o);

    public abstract void L3(mu p, AdSizeParcel s);

    public abstract void p4(au l);

    public abstract void N1(gy l);

    public abstract void Z3(v0_2 l);

    public abstract void G2(pu o);
}
