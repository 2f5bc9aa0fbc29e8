/*
 * Shows three guide pages in a ViewPager2 and steps through them with a next button before leaving
 * for the main screen. Each page is a GuidePage holding an image and a text, and the pager adapter
 * hands back those stored page objects as fragments. On the last page the button starts
 * MainActivity with SubBillingActivity above it. If that throws, it starts MainActivity alone. It
 * also posts FinishGuideTask 500 ms later. An interstitial is shown at creation only if one is
 * already loaded.
 */
package com.evtadex.operationmusic.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evtadex.operationmusic.MainActivity;
import com.evtadex.operationmusic.R;

import app.actions.BaseServiceActivity;
import app.actions.FinishGuideTask;
import ads.InterstitialAdManager;
import app.guide.GuidePage;

import java.util.ArrayList;

public class GuideActivity extends BaseServiceActivity {

    public View nextButton;
    public ViewPager2 pager;

    /**
     * Raw list of GuidePage objects. Their insertion order below is the order the pages appear in.
     */
    public ArrayList pages = new ArrayList();

    public Handler handler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        nextButton = findViewById(R.id.next);
        pager = findViewById(R.id.paper);

        {
            GuidePage page = new GuidePage();
            Drawable drawable = getResources().getDrawable(R.mipmap.guide1);
            String text = getResources().getString(R.string.label_guide_txt1);
            page.image = drawable;
            page.text = text;
            pages.add(page);
        }

        {
            GuidePage page = new GuidePage();
            Drawable drawable = getResources().getDrawable(R.mipmap.guild2);
            String text = getResources().getString(R.string.label_guide_txt2);
            page.image = drawable;
            page.text = text;
            pages.add(page);
        }

        {
            GuidePage page = new GuidePage();
            Drawable drawable = getResources().getDrawable(R.mipmap.guide3);
            String text = getResources().getString(R.string.label_guide_txt3);
            page.image = drawable;
            page.text = text;
            pages.add(page);
        }

        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return pages.size();
            }

            @Override
            public Fragment createFragment(int position) {
                // Returns the same object added in onCreate, not a new instance per call.
                return (Fragment) pages.get(position);
            }
        };


        pager.setAdapter(adapter);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = pager.getCurrentItem();

                // The pages are numbered 0 to 2, so index 2 is the last one. On page 0 or 1 the
                // button only moves forward one page.
                if (index >= 2) {
                    Intent[] intents = new Intent[2];
                    intents[0] = new Intent(GuideActivity.this, MainActivity.class);
                    intents[1] = new Intent(GuideActivity.this, SubBillingActivity.class);
                    intents[1].putExtra("mode", 0);
                    try {
                        // startActivities puts the last intent on top, so SubBillingActivity shows
                        // first and back returns to MainActivity.
                        startActivities(intents);
                    } catch (Exception e) {
                        // The fallback launch carries no mode extra and does not open
                        // SubBillingActivity.
                        startActivity(intents[0]);
                    }
                    // The 500 ms delay lets the new screens start before FinishGuideTask runs.
                    handler.postDelayed(new FinishGuideTask(GuideActivity.this), 500L);
                } else {
                    pager.setCurrentItem(index + 1);
                }
            }
        });

        if (InterstitialAdManager.getInstance(this).isAdLoaded()) {
            // EmptyRunnable is passed, so nothing runs when the ad closes.
            InterstitialAdManager.getInstance(this).showAd(this, new EmptyRunnable());
        }
    }
}
