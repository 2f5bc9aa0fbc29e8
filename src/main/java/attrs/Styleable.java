package attrs;

import com.evtadex.operationmusic.R;

/** Attributes of the rating bar, in the order it reads them. */
public final class Styleable {
    public static final int[] LOTTIE_RATING_BAR = R.styleable.LottieRatingBar;
}
