package ads.client;

import ads.client.v3_2;
import schedule.AdHandlers;
import schedule.AdLog;

/**
 * Loader handed out by AdsClientService.build. It never loads an ad, is never ready, and gives null
 * for both message and version.
 */
public final class FallbackAdLoader extends AdLoaderStub {
    public final AdsClientService service;
    @Override
    public final String getMessage() {
        return null;
    }
    @Override
    public final String getVersion() {
        return null;
    }
    @Override
    public final boolean isReady() {
        return false;
    }
    @Override
    public final void loadAd(v3_2 adRequestParcel) {
        // loadAd goes through loadAdWithError with code 1, so both paths log and post the same
        // way.
        loadAdWithError(adRequestParcel, 1);
    }
    @Override
    public final void loadAdWithError(v3_2 adRequestParcel, int i) {
        AdLog.debug("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // The FailedLoadReport task is posted here rather than run inline.
        AdHandlers.MAIN.post(new FailedLoadReport(this));
    }

    public FallbackAdLoader(AdsClientService adsClientService) {
        this.service = adsClientService;
    }
}
