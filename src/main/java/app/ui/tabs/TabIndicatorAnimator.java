/*
 * Places a TabLayout indicator partway between two tabs during a swipe. It eases the left and
 * right edges with different curves, so the edge on the side of travel leads.
 */
package app.ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolatorBase;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorAnimator extends TabIndicatorInterpolatorBase {
    @Override
    public final void setIndicatorBoundsForOffset(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        RectF s = calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF e = calculateIndicatorWidthForTab(tabLayout, endTitle);
        boolean movingRight = s.left < e.left;
        float leftFraction, rightFraction;
        // The leading edge runs ahead of the trailing edge, so the indicator stretches while moving.
        if (movingRight) {
            // For example, at fraction 0.5 moving right, leftFraction is 1 − cos(π/4) ≈ 0.293 and
            // rightFraction is sin(π/4) ≈ 0.707. The indicator is therefore wider midway, and both
            // fractions reach 1 at fraction 1.
            leftFraction = (float) (1 - Math.cos(fraction * Math.PI / 2));
            rightFraction = (float) Math.sin(fraction * Math.PI / 2);
        } else {
            leftFraction = (float) Math.sin(fraction * Math.PI / 2);
            rightFraction = (float) (1 - Math.cos(fraction * Math.PI / 2));
        }
        int left1 = (int) s.left;
        int left2 = (int) e.left;
        int right1 = (int) s.right;
        int right2 = (int) e.right;
        int left = Math.round(leftFraction * (left2 - left1)) + left1;
        int right = Math.round(rightFraction * (right2 - right1)) + right1;
        // Only the horizontal edges change; top and bottom keep the indicator's current bounds.
        indicator.setBounds(left, indicator.getBounds().top, right, indicator.getBounds().bottom);
    }
}
