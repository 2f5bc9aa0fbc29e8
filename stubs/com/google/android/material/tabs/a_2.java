// Stand-in for Material's package-private tab indicator interpolator (TabIndicatorInterpolator),
// under the obfuscated name the app extends: the tab's bounds and the indicator-moving hook.
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class a_2 {
    public static RectF a(TabLayout tabLayout, View tab) {
        return tab == null ? new RectF() : new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    public void b(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
    }
}
