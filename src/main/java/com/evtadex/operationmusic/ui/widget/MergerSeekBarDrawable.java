/*
 * Draws the merger seek bar's track as consecutive coloured bands, each as wide as its segment's
 * share of the summed durations. It then darkens the part from the left edge up to the drawable's
 * level, out of 10000. Segments are copied into the drawable's own list at construction, and each
 * level change redraws it.
 */
package com.evtadex.operationmusic.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Merger timeline: one coloured band per file, as wide as its share of the total duration, with
 * the played part (the drawable's level) shaded.
 */
public final class MergerSeekBarDrawable extends Drawable {

    public static final class Segment {
        public long duration;
        public int color;
    }

    public final List<Segment> segments = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MergerSeekBarDrawable(List<Segment> segments) {
        this.segments.addAll(segments);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        long total = 0;
        for (Segment segment : segments) total += segment.duration;
        // Nothing is drawn for an empty list or a zero total, which also avoids dividing by zero
        // below.
        if (total <= 0) return;
        float x = bounds.left;
        for (Segment segment : segments) {
            // Example: 400 px wide with durations 1000 and 3000 gives bands of 100 and 300 px.
            float width = bounds.width() * (float) segment.duration / total;
            paint.setColor(segment.color);
            canvas.drawRect(x, bounds.top, x + width, bounds.bottom, paint);
            x += width;
        }
        paint.setColor(Color.argb(90, 0, 0, 0));
        // Level 5000 of 10000 shades the left half.
        canvas.drawRect(bounds.left, bounds.top, bounds.left + bounds.width() * getLevel() / 10000f, bounds.bottom, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
