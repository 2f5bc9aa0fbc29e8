/*
 * After the activity's layout is set up, adds a VIP TextView to the bottom end of the content
 * frame when billing reports an unpaid user, and routes its clicks to the subclass. The check runs
 * once per onPostCreate, and nothing here removes the button when the VIP state changes later.
 */
package app.subscription;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtadex.operationmusic.R;

/** Adds a floating VIP button over the screen for a user who hasn't paid. */
public abstract class FloatingTimerActivity extends AppCompatActivity {
    public TextView floatingButton;

    public abstract void onFloatingButtonClick();

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // isVip reads the cached flag, which is false until billing has reported a purchase.
        if (BillingManager.getInstance(this).isVip()) return;
        floatingButton = new TextView(this);
        floatingButton.setId(R.id.floating_vip);
        floatingButton.setText(R.string.label_vip);
        floatingButton.setBackgroundResource(R.drawable.vip_floating_bg);
        floatingButton.setGravity(Gravity.CENTER);
        int size = getResources().getDimensionPixelSize(R.dimen.floating_vip_size);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        // With a size of 64 px, the button sits 16 px from the end edge and 64 px above the
        // bottom.
        lp.setMargins(0, 0, size / 4, size);
        ((FrameLayout) findViewById(android.R.id.content)).addView(floatingButton, lp);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFloatingButtonClick();
            }
        });
    }
}
