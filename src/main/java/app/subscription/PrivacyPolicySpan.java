package app.subscription;

import android.content.Context;

import com.evtadex.operationmusic.R;

/** The privacy part of the VIP screen's notice: opens the privacy policy. */
public final class PrivacyPolicySpan extends UserAgreementSpan {
    public PrivacyPolicySpan(Context context) {
        super(context);
    }

    @Override
    public int textRes() { return R.string.src_privacy_policy; }

    @Override
    public int titleRes() { return R.string.label_settings_policy; }
}
