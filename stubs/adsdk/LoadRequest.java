// Stand-in for the ad SDK's ad request; it carries no targeting here.
package adsdk;

import ads.client.RequestData;

public final class LoadRequest {
    public final RequestData data;

    public LoadRequest(Builder builder) {
        data = builder.params;
    }

    public static final class Builder {
        public final RequestData params = new RequestData();
    }
}
