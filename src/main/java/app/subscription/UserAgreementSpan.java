/*
 * A clickable text span that opens TxtActivity with a text resource id and a title string.
 * Subclasses change both by overriding textRes and titleRes, as PrivacyPolicySpan does.
 */
package app.subscription;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.TxtActivity;

/** The terms part of the VIP screen's notice: opens the terms text. */
public class UserAgreementSpan extends ClickableSpan {
    public final Context context;

    public UserAgreementSpan(Context context) {
        this.context = context;
    }

    public int textRes() { return R.string.src_terms_of_use; }

    public int titleRes() { return R.string.label_terms_of_use; }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, TxtActivity.class);
        // Passes the resource id, not the text, for TxtActivity to load.
        intent.putExtra("resId", textRes());
        intent.putExtra("t", context.getString(titleRes()));
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super isn't called, so the span gets no link color and no underline and keeps the
        // surrounding text's look.
        ds.setUnderlineText(false);
    }
}
