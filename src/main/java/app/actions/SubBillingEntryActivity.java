/*
 * Base activity whose floating button opens SubBillingActivity with the "mode" extra set to 1; the
 * method is final, so subclasses keep this behaviour.
 */
package app.actions;

import android.content.Intent;

import com.evtadex.operationmusic.ui.activity.SubBillingActivity;

public class SubBillingEntryActivity extends LocaleAwareActivity {
    @Override
    public final void onFloatingButtonClick() {
        final Intent intent = new Intent(this, SubBillingActivity.class);
        intent.putExtra("mode", 1);
        startActivity(intent);
    }
}
