/*
 * Displays a millisecond time as mm:ss.d on a translucent white box, clamping each value set
 * through setTime into [min, max].
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/** Shows one end of the cut range as a time (ms), kept between min and max. */
public class TrimView extends AppCompatTextView {
    public long min;
    public long max;
    public long time;

    public TrimView(Context context, AttributeSet set) {
        super(context, set);
        setGravity(Gravity.CENTER);
        setBackground(getBgDrawable());
        setTime(0);
    }

    public Drawable getBgDrawable() {
        return new ColorDrawable(0x33FFFFFF);
    }

    public void setMin(long min) {
        this.min = min;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setTime(long time) {
        // Clamps to max first, then to min, so min wins if min > max. setMin and setMax do not
        // re-clamp the current time.
        this.time = Math.max(min, Math.min(max, time));
        // Example: 125340 ms gives 125340/60000 = 2, 125 % 60 = 5 and 1253 % 10 = 3, so the text
        // is "02:05.3".
        setText(String.format(Locale.US, "%02d:%02d.%d", this.time / 60000, this.time / 1000 % 60, this.time / 100 % 10));
    }

    public long getTime() {
        return time;
    }
}
