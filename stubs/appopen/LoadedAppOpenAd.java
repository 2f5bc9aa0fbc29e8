// Stand-in for the Mobile Ads SDK's app-open ad; no ad is ever loaded here.
package appopen;

import android.app.Activity;

import fullscreen.ContentCallback;
import revenue.AdPaidEventListener;

public abstract class LoadedAppOpenAd {
    public abstract void setContentCallback(ContentCallback callback);

    public abstract void setEventListener(AdPaidEventListener listener);

    public abstract void show(Activity activity);
}
