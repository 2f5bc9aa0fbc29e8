package ads.client;

import ads.client.e0_2;
import ads.client.v0_2;
import ads.client.w_2;
import schedule.au;
import schedule.du;
import schedule.gu;
import schedule.gy;
import schedule.ju;
import schedule.mu;
import schedule.pu;
import schedule.ws;
import schedule.xx;

/**
 * Its only behaviour is keeping the ad listener and handing out a FallbackAdLoader. Every other
 * setter ignores its argument.
 */
public final class AdsClientService extends e0_2 {
    public w_2 adListener;
    @Override
    public final void N2(String str, ju nativeAdListener, gu nativeAdClickListener) {
    }
    @Override
    public final AdLoader c() {
        // Each call creates a new FallbackAdLoader that holds this service.
        return new FallbackAdLoader(this);
    }
    @Override
    public final void C0(c4.f_2 adInspectorListener) {
    }

    @Override
    public final void W3(w_2 adListener) {
        // Only the latest listener is kept, since each call replaces the one before.
        this.adListener = adListener;
    }

    @Override
    public final void U2(ws bannerAdListener) {
    }

    @Override
    public final void J1(xx customClickListener) {
    }

    @Override
    public final void j3(c4.a_2 initializationListener) {
    }

    @Override
    public final void F2(du nativeAdOptions) {
    }

    @Override
    public final void L3(mu nativeAdsProxy, AdSizeParcel adSizeParcel) {
    }

    @Override
    public final void p4(au nativeFormatListener) {
    }

    @Override
    public final void N1(gy publisherAdListener) {
    }

    @Override
    public final void Z3(v0_2 rewardedAdListener) {
    }

    @Override
    public final void G2(pu videoOptions) {
    }

}
