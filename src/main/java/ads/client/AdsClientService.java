/*
 * Builder that keeps only the ad listener; every other setter discards its argument. build returns
 * a new FallbackAdLoader on each call, holding a reference to this service, so a listener set
 * before or after build is reachable through that loader's service field.
 */
package ads.client;

public final class AdsClientService extends AdLoaderBuilder {
    /**
     * Last listener passed to setAdListener, or null if none was set; each later call replaces it.
     */
    public AdListener adListener;
    @Override
    public final void addNativeAdListeners(String str, NativeAdLoadListener nativeAdListener, NativeAdClickListener nativeAdClickListener) {
    }
    @Override
    public final AdLoader build() {
        // Each call makes a separate loader, but all of them share this service and its listener.
        return new FallbackAdLoader(this);
    }
    @Override
    public final void setAdInspectorListener(AdInspectorListener adInspectorListener) {
    }

    @Override
    public final void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void setBannerAdListener(BannerAdListener bannerAdListener) {
    }

    @Override
    public final void setCustomClickListener(CustomClickListener customClickListener) {
    }

    @Override
    public final void setInitializationListener(InitializationListener initializationListener) {
    }

    @Override
    public final void setNativeAdOptions(NativeAdOptions nativeAdOptions) {
    }

    @Override
    public final void setNativeAdsProxy(NativeAdsProxy nativeAdsProxy, AdSizeParcel adSizeParcel) {
    }

    @Override
    public final void setNativeFormatListener(NativeFormatListener nativeFormatListener) {
    }

    @Override
    public final void setPublisherAdListener(PublisherAdListener publisherAdListener) {
    }

    @Override
    public final void setRewardedAdListener(RewardedAdListener rewardedAdListener) {
    }

    @Override
    public final void setVideoOptions(VideoOptions videoOptions) {
    }

}
