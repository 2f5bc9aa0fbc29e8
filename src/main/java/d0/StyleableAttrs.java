package d0;

import com.evtadex.operationmusic.R;

/** The app's attribute sets of its own views. */
public final class StyleableAttrs {
    public static final int[] searchBar = R.styleable.SearchBar;
    public static final int[] CutModeCheckBox = R.styleable.CutModeCheckBox;
    public static final int[] CutterClippingView = R.styleable.CutterClippingView;
}
