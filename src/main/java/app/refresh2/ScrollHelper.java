/*
 * Static view helpers: scroll checks from a touch point, dp-to-pixel conversion, natural-height
 * measurement and an Interpolator on a rescaled exponential curve. The two scroll checks descend
 * into the topmost visible child under the point. Before each step isChildHit translates the point
 * into the child's coordinates, and the offset is undone afterwards. A child tagged under srl_tag
 * with "fixed", or with the directional "fixed-…" value a check looks for, ends the descent with
 * false.
 */
package app.refresh2;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.evtadex.operationmusic.R;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;

import numeric.FloatOps;

import app.refresh.RefreshHeader;

/**
 * 工具类
 */
public final class ScrollHelper implements Interpolator {
    /**
     * Read once when the class loads, so dpToPx does not see later density changes.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Scales the curve so that input 1 gives 1; it must be initialised before tailOffset, which
     * uses it.
     */
    public static final float normalizer = 1.0f / exponentialCurve(1.0f);
    /**
     * Returns false if the visible target can scroll in the +1 direction. A group that is not a
     * scroll container passes the question to its hit child. With no hit, the result is self or
     * the target's ability to scroll in the -1 direction.
     */
    public static boolean canChildScrollBottom(View target, PointF pos, boolean self) {
        if (target.canScrollVertically(+1) && target.getVisibility() == View.VISIBLE) {
            return false;
        } else if (target instanceof ViewGroup && pos != null) {
            // 刷新组件或非内容视图时，继续检查触点下的子视图
            boolean isScrollContainer = !(target instanceof RefreshHeader) && (target instanceof AbsListView || target instanceof ScrollView || target instanceof ScrollingView || target instanceof WebView || target instanceof NestedScrollingChild);
            if (!isScrollContainer) {
                ViewGroup group = (ViewGroup) target;
                final int childCount = group.getChildCount();
                PointF next = new PointF();
                // Goes from last child to first, because later children draw on top and should win
                // the hit.
                for (int i = childCount; i > 0; ) {
                    View child = group.getChildAt(--i);
                    if (isChildHit(group, child, pos.x, pos.y, next)) {
                        Object childTag = child.getTag(R.id.srl_tag);
                        if ("fixed".equals(childTag) || "fixed-top".equals(childTag)) {
                            return false;
                        } else {
                            pos.offset(next.x, next.y);
                            boolean b = canChildScrollBottom(child, pos, self);
                            pos.offset(-next.x, -next.y);
                            return b;
                        }
                    }
                }
            }
        }
        return self || target.canScrollVertically(-1);
    }
    /**
     * 判断一个View是否会滚动
     */
    public static boolean isScrollableView(View view) {
        if (view instanceof RefreshHeader) {
            return false;
        }
        return view instanceof AbsListView || view instanceof ScrollView
                || view instanceof ScrollingView || view instanceof WebView
                || view instanceof NestedScrollingChild
                || view instanceof ViewPager || view instanceof NestedScrollingParent;
    }
    /**
     * 判断是否已到达顶部（不能再向上滚动）
     */
    public static boolean canChildScrollTop(View target, PointF pos) {
        // Unlike the bottom check, this one searches scroll containers too and returns true when
        // no child is hit.
        if (target.canScrollVertically(-1) && target.getVisibility() == View.VISIBLE) {
            return false;
        } else if (target instanceof ViewGroup && pos != null) {
            ViewGroup group = (ViewGroup) target;
            final int childCount = group.getChildCount();
            PointF next = new PointF();
            for (int i = childCount; i > 0; ) {
                View child = group.getChildAt(--i);
                if (isChildHit(group, child, pos.x, pos.y, next)) {
                    Object childTag = child.getTag(R.id.srl_tag);
                    if ("fixed".equals(childTag) || "fixed-bottom".equals(childTag)) {
                        return false;
                    } else {
                        pos.offset(next.x, next.y);
                        boolean b = canChildScrollTop(child, pos);
                        pos.offset(-next.x, -next.y);
                        return b;
                    }
                }
            }
        }
        return true;
    }
    public static int dpToPx(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. density 2.75 and 10 dp
        // give 28.
        return (int) (0.5f + dpValue * density);
    }
    /**
     * Moves (x, y) into child coordinates by adding the parent's scroll and subtracting the
     * child's left and top. On a hit the shift goes into next; e.g. x 50, scrollX 0, left 20 gives
     * local 30 and next.x -20. Invisible children never hit.
     */
    public static boolean isChildHit(View parent, View child, float x, float y, PointF next) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] point = {x, y};
        point[0] = parent.getScrollX() - child.getLeft() + x;
        point[1] += parent.getScrollY() - child.getTop();
        boolean hit = point[0] >= 0 && point[1] >= 0
                && point[0] < child.getWidth() && point[1] < child.getHeight();
        if (hit) next.set(point[0] - x, point[1] - y);
        return hit;
    }
    public static int measureHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int heightSpec;
        // Only a positive fixed height is exact; wrap, match and zero heights are unconstrained,
        // which gives the natural height.
        if (lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }
    /**
     * 指数曲线插值器
     */
    public static float exponentialCurve(float x) {
        // Input is stretched eight-fold. Below 1 the curve is x - 1 + e^-x, which reaches e^-1 at
        // the boundary, and the second branch takes over from that same value. E.g. input 0.0625
        // gives 0.5 - (1 - e^-0.5) ≈ 0.107.
        x *= 8;
        if (x < 1) {
            return x - (1 - (float) Math.exp(-x));
        } else {
            float start = 0.36787944117f;
            x = (float) Math.exp(1 - x);
            return FloatOps.interpolate(1, x, 0.63212055f, start);
        }
    }
    @Override
    public float getInterpolation(float input) {
        // Positive values get tailOffset added, so input 1 lands on 1 apart from float rounding in
        // normalizer.
        float value = normalizer * exponentialCurve(input);
        return value > 0 ? value + tailOffset : value;
    }
    public static final float tailOffset = 1 - exponentialCurve(1) * normalizer;
}
