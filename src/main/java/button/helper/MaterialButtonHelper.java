/*
 * Builds and maintains a button's layered background: a transparent fill layer, a tinted stroked
 * layer and a ripple mask, all sharing one shape and inset from the view bounds. updateBackground
 * creates fresh layers and stores the outer drawable in layerDrawable. getShapeLayer and
 * getStrokeShape later dig the layers back out of it, so shape and stroke changes can be applied
 * in place. setInsets and setShapeAppearanceModel restore or shift padding around a rebuild, and
 * on API 22 and below a shape change rebuilds the whole background.
 */
package button.helper;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import res.ThemeColors;

import com.google.android.material.button.MaterialButton;
import com.evtadex.operationmusic.R;

import compat.ViewSupport;

import ripple.CompatRippleDrawable;
import ripple.RippleColors;

import shape.ShapeAppearance;
import shape.Shapeable;
import shape.ShapedDrawable;

public final class MaterialButtonHelper {

    /**
     * Selects the RippleDrawable layout in updateBackground and the matching unwrapping in
     * getShapeLayer.
     */
    public static final boolean SUPPORTS_RIPPLE = true;
    public static final boolean NEEDS_BACKGROUND_WORKAROUND = Build.VERSION.SDK_INT <= 22;

    public final MaterialButton button;

    public ShapeAppearance shapeAppearanceModel;

    /**
     * Pixel gaps between the view bounds and the drawn background, applied through InsetDrawable
     * when the background is built.
     */
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;

    public int cornerRadius;

    public int strokeWidth;

    public PorterDuff.Mode tintMode;

    public ColorStateList rippleColor;
    public ColorStateList strokeTint;
    public ColorStateList backgroundTint;

    public Drawable maskDrawable;

    /**
     * When set, the fill layer's stroke uses the theme's colorSurface; otherwise its stroke color
     * is 0, which is transparent.
     */
    public boolean useSurfaceColor = false;
    /**
     * While true, setInsets skips the rebuild and setShapeAppearanceModel updates layers in place.
     */
    public boolean isInsetUpdating = false;
    public boolean isToggleable = false;

    public boolean isBackgroundSet;
    public int elevation;

    /**
     * In the ripple layout this holds the RippleDrawable itself; otherwise it holds the
     * three-layer stack. It is null until updateBackground has run.
     */
    public LayerDrawable layerDrawable;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearance shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Sets the shape of every layer.
     */
    public final void setShapeAppearanceModel(ShapeAppearance shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        // On old platforms the background is recreated with the new shape instead of updating
        // layers.
        if (NEEDS_BACKGROUND_WORKAROUND && !isInsetUpdating) {
            // Keep the padding across the background rebuild
            int start = ViewSupport.Rtl.getPaddingStart(button);
            int paddingTop = button.getPaddingTop();
            int end = ViewSupport.Rtl.getPaddingEnd(button);
            int paddingBottom = button.getPaddingBottom();
            // setBackground can replace the view's padding with the drawable's own, so the saved
            // values are put back afterwards.
            updateBackground();
            ViewSupport.Rtl.setPaddingRelative(button, start, paddingTop, end, paddingBottom);
        } else {
            // Each lookup returns null before updateBackground has run, so nothing is updated
            // then.
            if (getShapeLayer(false) != null) {
                getShapeLayer(false).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getShapeLayer(true) != null) {
                getShapeLayer(true).setShapeAppearanceModel(shapeAppearanceModel);
            }
            // In the ripple layout this is the RippleDrawable's mask, so the ripple is clipped to
            // the new shape as well.
            if (getStrokeShape() != null) {
                getStrokeShape().setShapeAppearanceModel(shapeAppearanceModel);
            }
        }
    }

    /**
     * Sets the top and bottom insets.
     */
    public final void setInsets(int top, int bottom) {
        int start = ViewSupport.Rtl.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int end = ViewSupport.Rtl.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        int previousInsetTop = insetTop;
        int previousInsetBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        // While isInsetUpdating is set, only the padding moves and the old background keeps the
        // old insets.
        if (!isInsetUpdating) {
            updateBackground();
        }
        // Padding shifts by the change in inset: if insetTop goes from 6 to 10 and paddingTop is
        // 20, it becomes 24, so the content keeps its distance from the drawn background.
        ViewSupport.Rtl.setPaddingRelative(
                button,
                start,
                paddingTop + top - previousInsetTop,
                end,
                paddingBottom + bottom - previousInsetBottom);
    }

    /**
     * Builds the background layers.
     */
    public final void updateBackground() {
        // Every call makes new drawables; only the shape model is shared between them.
        ShapedDrawable backgroundLayer = new ShapedDrawable(shapeAppearanceModel);

        // Handle background tint
        backgroundLayer.applyContext(button.getContext());
        backgroundLayer.setTintList(backgroundTint);
        if (tintMode != null) {
            backgroundLayer.setTintMode(tintMode);
        }

        // Apply the stroke
        float strokeWidthFloat = strokeWidth;
        ColorStateList strokeColor = strokeTint;
        // Stroke fields are written directly. The state-change pass reruns only when the color
        // list is a different object, since the comparison is by reference.
        ShapedDrawable.State fillDrawableState = backgroundLayer.drawableState;
        fillDrawableState.strokeWidth = strokeWidthFloat;
        backgroundLayer.invalidateSelf();
        if (fillDrawableState.strokeColor != strokeColor) {
            fillDrawableState.strokeColor = strokeColor;
            backgroundLayer.onStateChange(backgroundLayer.getState());
        }

        ShapedDrawable fillLayer = new ShapedDrawable(shapeAppearanceModel);
        // A transparent tint leaves only this layer's stroke visible.
        fillLayer.setTint(Color.TRANSPARENT);

        float fillStrokeWidth = strokeWidth;
        int fillColor = 0;
        if (useSurfaceColor) {
            fillColor = ThemeColors.resolve(button, R.attr.colorSurface);
        }
        ShapedDrawable.State fillDrawableState2 = fillLayer.drawableState;
        fillDrawableState2.strokeWidth = fillStrokeWidth;
        fillLayer.invalidateSelf();
        ColorStateList fillColorList = ColorStateList.valueOf(fillColor);
        if (fillDrawableState2.strokeColor != fillColorList) {
            fillDrawableState2.strokeColor = fillColorList;
            fillLayer.onStateChange(fillLayer.getState());
        }

        Drawable rippleDrawable;
        if (SUPPORTS_RIPPLE) {
            // The white tint only marks where the ripple may draw.
            maskDrawable = new ShapedDrawable(shapeAppearanceModel);
            maskDrawable.setTint(Color.WHITE);
            ColorStateList rippleColorStateList = RippleColors.toRippleColor(rippleColor);
            // The fill sits at index 0 and the tinted layer at index 1; getShapeLayer relies on
            // this order.
            LayerDrawable rippleLayer = new LayerDrawable(new Drawable[] {fillLayer, backgroundLayer});
            InsetDrawable insetRippleLayer =
                    new InsetDrawable(rippleLayer, insetLeft, insetTop, insetRight, insetBottom);
            rippleDrawable = new RippleDrawable(rippleColorStateList, insetRippleLayer, maskDrawable);
            // The cast holds because RippleDrawable extends LayerDrawable.
            layerDrawable = (LayerDrawable) rippleDrawable;
        } else {
            // Create a mask drawable with the same shape as the button's layers.
            CompatRippleDrawable.State constantState = new CompatRippleDrawable.State(new ShapedDrawable(shapeAppearanceModel));
            // Without a platform ripple, the mask becomes a third layer tinted with the ripple
            // colors and drawn on top.
            maskDrawable = new CompatRippleDrawable(constantState);

            ColorStateList rippleColorStateList2 = RippleColors.toRippleColor(rippleColor);
            maskDrawable.setTintList(rippleColorStateList2);
            layerDrawable =
                    new LayerDrawable(new Drawable[] {fillLayer, backgroundLayer, maskDrawable});
            rippleDrawable =
                    new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        }

        button.setBackground(rippleDrawable);
        // Elevation goes to the tinted layer, found through the newly stored layerDrawable.
        ShapedDrawable shapeLayer = getShapeLayer(false);
        if (shapeLayer != null) {
            shapeLayer.setElevation(elevation);
        }
    }

    /**
     * Updates the strokes of the layers.
     */
    public final void updateTintColors() {
        // Reapplies stroke width and colors to the existing layers without rebuilding, and stops
        // at the first layer that is missing.
        ShapedDrawable shapeLayer = getShapeLayer(false);
        ShapedDrawable shapeLayerDown = getShapeLayer(true);
        if (shapeLayer == null) {
            return;
        }
        float strokeWidthFloat = strokeWidth;
        ColorStateList strokeColor = strokeTint;
        ShapedDrawable.State fillDrawableState = shapeLayer.drawableState;
        fillDrawableState.strokeWidth = strokeWidthFloat;
        shapeLayer.invalidateSelf();
        if (fillDrawableState.strokeColor != strokeColor) {
            fillDrawableState.strokeColor = strokeColor;
            shapeLayer.onStateChange(shapeLayer.getState());
        }
        if (shapeLayerDown == null) {
            return;
        }
        float fillStrokeWidth = strokeWidth;
        int fillColor = 0;
        if (useSurfaceColor) {
            fillColor = ThemeColors.resolve(button, R.attr.colorSurface);
        }
        ShapedDrawable.State fillDrawableState2 = shapeLayerDown.drawableState;
        fillDrawableState2.strokeWidth = fillStrokeWidth;
        shapeLayerDown.invalidateSelf();
        ColorStateList fillColorList = ColorStateList.valueOf(fillColor);
        if (fillDrawableState2.strokeColor != fillColorList) {
            fillDrawableState2.strokeColor = fillColorList;
            shapeLayerDown.onStateChange(shapeLayerDown.getState());
        }
    }

    /**
     * Returns the mask layer: the third layer if there is one, else the second.
     */
    public final Shapeable getStrokeShape() {
        return layerDrawable != null && layerDrawable.getNumberOfLayers() > 1
                ? (layerDrawable.getNumberOfLayers() > 2
                ? (Shapeable) layerDrawable.getDrawable(2)
                : (Shapeable) layerDrawable.getDrawable(1))
                : null;
    }

    public final ShapedDrawable getShapeLayer(boolean isFillLayer) {
        // Passing true returns the fill layer at index 0 and false the tinted layer at index 1. In
        // the ripple layout the stack is reached through RippleDrawable layer 0 and then its
        // InsetDrawable.
        return layerDrawable != null && layerDrawable.getNumberOfLayers() > 0
                ? (ShapedDrawable)
                (SUPPORTS_RIPPLE
                        ? (LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable()
                        : layerDrawable)
                        .getDrawable(!isFillLayer ? 1 : 0)
                : null;
    }
}
