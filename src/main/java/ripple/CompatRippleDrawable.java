/*
 * Stateful drawable that forwards bounds, tint, alpha and colour filter to a ShapedDrawable and
 * draws it only while the pressed state is set. The State object holds both that delegate and the
 * pressed flag, which onStateChange writes and draw reads.
 */
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import shape.ShapedDrawable;

/** Ripple for old platforms: draws its shape in the ripple colour while the view is pressed. */
public final class CompatRippleDrawable extends Drawable {
    /**
     * Both the delegate and the pressed flag live in this object, so onStateChange and draw work
     * from the same value.
     */
    public final State drawableState;

    public CompatRippleDrawable(State state) {
        drawableState = state;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        drawableState.delegate.setTintList(tint);
    }

    @Override
    public boolean isStateful() {
        // The drawable must report itself as stateful, or the view never calls onStateChange.
        return true;
    }

    @Override
    public boolean onStateChange(int[] state) {
        boolean pressed = false;
        // The whole state set is scanned because pressed can appear at any index.
        for (int s : state) {
            pressed |= s == android.R.attr.state_pressed;
        }
        // The method returns true only when pressed flips, which asks the view to redraw. Other
        // state changes still reach the delegate but do not request a redraw here.
        boolean changed = pressed != drawableState.shouldDrawDelegate;
        drawableState.shouldDrawDelegate = pressed;
        drawableState.delegate.setState(state);
        return changed;
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        drawableState.delegate.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // When not pressed, the drawable draws nothing at all.
        if (drawableState.shouldDrawDelegate) drawableState.delegate.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        drawableState.delegate.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawableState.delegate.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // It always reports translucent because it may draw nothing.
        return PixelFormat.TRANSLUCENT;
    }

    public static final class State {
        public final ShapedDrawable delegate;
        public boolean shouldDrawDelegate;

        public State(ShapedDrawable delegate) {
            this.delegate = delegate;
        }
    }
}
