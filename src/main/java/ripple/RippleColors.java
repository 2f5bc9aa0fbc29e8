package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;

/** Ripple colours: no colour means a transparent ripple. */
public final class RippleColors {
    public static ColorStateList toRippleColor(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
