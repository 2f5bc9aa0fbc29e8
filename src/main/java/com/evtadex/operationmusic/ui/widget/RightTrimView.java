/*
 * Supplies the right-hand background drawable to TrimView and otherwise behaves as TrimView.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.evtadex.operationmusic.R;

public class RightTrimView extends TrimView {
    public RightTrimView(Context context,AttributeSet set) {
        super(context,set);
    }

    @Override
    public Drawable getBgDrawable() {
        return getResources().getDrawable(R.drawable.right_button_bg);
    }
}
