/*
 * Draws a rounded rectangle over the bounds, filled with the tint list's color for the current
 * state and, when a stroke width and color are set, outlined inside the bounds. Setters write into
 * the State holder and invalidate. Tint and state changes go through onStateChange, which resolves
 * both color lists into the two paints that draw then uses.
 */
package shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A rounded rectangle filled with its tint and outlined with its stroke, both following the view's state. */
public final class ShapedDrawable extends Drawable implements Shapeable {
    /**
     * Holds every setting that draw and the paints read; writing its public fields directly skips
     * the invalidation the setters do.
     */
    public final State drawableState = new State();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public ShapedDrawable(ShapeAppearance shapeAppearance) {
        drawableState.shapeAppearance = shapeAppearance;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void applyContext(Context context) {
        drawableState.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearance shapeAppearance) {
        drawableState.shapeAppearance = shapeAppearance;
        invalidateSelf();
    }

    public void setElevation(int elevation) {
        drawableState.elevation = elevation;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        drawableState.fillColor = tint;
        // Re-resolves both colors against the current state now, so a new tint shows without
        // waiting for a state change.
        onStateChange(getState());
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
        drawableState.tintMode = mode;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return (drawableState.fillColor != null && drawableState.fillColor.isStateful())
                || (drawableState.strokeColor != null && drawableState.strokeColor.isStateful());
    }

    @Override
    public boolean onStateChange(int[] state) {
        // A null list, or one with no match for the state, yields 0, a fully transparent color.
        int fill = drawableState.fillColor == null ? 0 : drawableState.fillColor.getColorForState(state, 0);
        int stroke = drawableState.strokeColor == null ? 0 : drawableState.strokeColor.getColorForState(state, 0);
        // Compared before the paints are overwritten, so the return tells the view whether either
        // color changed.
        boolean changed = fill != fillPaint.getColor() || stroke != strokePaint.getColor();
        fillPaint.setColor(fill);
        strokePaint.setColor(stroke);
        invalidateSelf();
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        // A stroke is centered on its path, so insetting by half the width keeps it inside the
        // bounds; e.g. width 4 and corner 12 inset 2 per side and outline with radius 10, so its
        // outer edge meets the fill's 12.
        float half = drawableState.strokeWidth / 2;
        float corner = drawableState.shapeAppearance == null ? 0 : drawableState.shapeAppearance.cornerSize;
        rect.set(getBounds());
        canvas.drawRoundRect(rect, corner, corner, fillPaint);
        // A zero width or a transparent stroke color skips the outline pass.
        if (drawableState.strokeWidth > 0 && strokePaint.getColor() != 0) {
            strokePaint.setStrokeWidth(drawableState.strokeWidth);
            rect.inset(half, half);
            canvas.drawRoundRect(rect, Math.max(0, corner - half), Math.max(0, corner - half), strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static final class State {
        public ShapeAppearance shapeAppearance;
        public ColorStateList fillColor;
        public ColorStateList strokeColor;
        public float strokeWidth;
        public PorterDuff.Mode tintMode;
        public int elevation;
        public float density = 1;
    }
}
