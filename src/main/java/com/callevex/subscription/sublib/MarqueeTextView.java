/*
 * Text view whose focus check always returns true, so focus-dependent behaviour such as marquee
 * scrolling runs without the view holding input focus.
 */
package com.callevex.subscription.sublib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // always report focus so the marquee keeps scrolling
    @Override
    public final boolean isFocused() {
        return true;
    }
}
