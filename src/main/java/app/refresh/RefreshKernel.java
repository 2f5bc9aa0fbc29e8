package app.refresh;

import android.graphics.Paint;

/** What a refresh layout keeps for painting its header and footer backgrounds. */
public class RefreshKernel {
    public Paint mPaint;
    public Object mRefreshHeader;
    public Object mRefreshFooter;
    public int mHeaderBackgroundColor;
    public int mFooterBackgroundColor;
}
