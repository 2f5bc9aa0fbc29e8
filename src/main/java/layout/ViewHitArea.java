/*
 * Answers whether a view can still scroll by walking up the parent chain to the root area. The
 * root passes its point, plus its enabled flag for the bottom check, to ScrollHelper. Fields of
 * non-root areas are never read.
 */
package layout;

import android.graphics.PointF;
import android.view.View;

import app.refresh2.ScrollHelper;

public final class ViewHitArea {
    public ViewHitArea parent;

    public PointF point;

    public boolean enabled = true;

    /**
     * Bottom-scroll check, delegated to the root of the parent chain.
     */
    public final boolean hitTest(View view) {
        ViewHitArea viewHitArea = this.parent;
        if (viewHitArea != null) {
            return viewHitArea.hitTest(view);
        }
        return ScrollHelper.canChildScrollBottom(view, point, enabled);
    }

    /**
     * Top-scroll check. Unlike hitTest, it ignores the enabled flag.
     */
    public final boolean hitTestPoint(View view) {
        ViewHitArea viewHitArea = this.parent;
        if (viewHitArea != null) {
            return viewHitArea.hitTestPoint(view);
        }
        return ScrollHelper.canChildScrollTop(view, point);
    }
}
