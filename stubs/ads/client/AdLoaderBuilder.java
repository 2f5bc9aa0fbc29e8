// Stand-in for the Mobile Ads SDK's ad loader builder base.
package ads.client;

/**
 * Holds only abstract declarations, so a subclass supplies build and each listener and option
 * setter, and nothing here stores them.
 */
public abstract class AdLoaderBuilder {
    public abstract void addNativeAdListeners(String s, NativeAdLoadListener a, NativeAdClickListener b);

    public abstract AdLoader build();

    public abstract void setAdInspectorListener(AdInspectorListener l);

    public abstract void setAdListener(AdListener l);

    public abstract void setBannerAdListener(BannerAdListener l);

    public abstract void setCustomClickListener(CustomClickListener l);

    public abstract void setInitializationListener(InitializationListener l);

    public abstract void setNativeAdOptions(NativeAdOptions o);

    public abstract void setNativeAdsProxy(NativeAdsProxy p, AdSizeParcel s);

    public abstract void setNativeFormatListener(NativeFormatListener l);

    public abstract void setPublisherAdListener(PublisherAdListener l);

    public abstract void setRewardedAdListener(RewardedAdListener l);

    public abstract void setVideoOptions(VideoOptions o);
}
