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
        Rect b = getBounds();
        long total = 0;
        for (Segment s : segments) total += s.duration;
        if (total <= 0) return;
        float x = b.left;
        for (Segment s : segments) {
            float w = b.width() * (float) s.duration / total;
            paint.setColor(s.color);
            canvas.drawRect(x, b.top, x + w, b.bottom, paint);
            x += w;
        }
        paint.setColor(Color.argb(90, 0, 0, 0));
        canvas.drawRect(b.left, b.top, b.left + b.width() * getLevel() / 10000f, b.bottom, paint);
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
