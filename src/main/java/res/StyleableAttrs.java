package res;

import com.evtadex.operationmusic.R;

/** Attribute sets of the custom widgets, read by index. */
public final class StyleableAttrs {
    public static final int[] CutModeCheckBox = R.styleable.CutModeCheckBox;
    public static final int[] CutterClippingView = R.styleable.CutterClippingView;
}
