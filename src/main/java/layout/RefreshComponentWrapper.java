/*
 * Abstract RelativeLayout that presents a wrapped view as a RefreshHeader. If the wrapped view
 * itself implements RefreshHeader, most callbacks are forwarded to it; the component != this
 * guards keep a wrapper from calling itself. getSpinnerStyle resolves a style once and caches it.
 * configure shifts refresh states when a header-ext type wraps a child component or the reverse.
 * Without a delegate, onRefreshStateChanged copies the view's layout background colour into the
 * kernel.
 */
package layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import refresh.contract.ResultConfigurer;
import priority.Mode;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import app.refresh.ChildComponent;
import app.refresh.RefreshHeader;
import app.refresh.RefreshHeaderExt;
import app.refresh.RefreshHost;
import app.refresh.RefreshKernel;

public abstract class RefreshComponentWrapper extends RelativeLayout implements RefreshHeader {
    /**
     * Memoised result of getSpinnerStyle. Null means it has not been resolved yet, or that it
     * resolved to null from the layout params.
     */
    public Mode cachedSpinnerStyle;
    /**
     * Null when the wrapped view is not a RefreshHeader. In that case the forwarding methods do
     * nothing and return defaults.
     */
    public RefreshHeader wrappedComponent;
    public View wrappedView;

    public RefreshComponentWrapper(View view) {
        super(view.getContext(), null, 0);
        RefreshHeader component = view instanceof RefreshHeader ? (RefreshHeader) view : null;
        this.wrappedView = view;
        this.wrappedComponent = component;
        // When a RefreshHeaderExt wrapper holds a ChildComponent, or the reverse, and the
        // component reports SPECIAL_ALT, the wrapped view is mirrored vertically with
        // setScaleY(-1).
        if ((this instanceof RefreshHeaderExt && (component instanceof ChildComponent) && component.getSpinnerStyle() == Mode.SPECIAL_ALT) || ((this instanceof ChildComponent) && (component instanceof RefreshHeaderExt) && component.getSpinnerStyle() == Mode.SPECIAL_ALT)) {
            component.getView().setScaleY(-1.0f);
        }
    }

    /**
     * Leaves both wrapped fields null, so getView returns this wrapper and the forwarding methods
     * are no-ops.
     */
    public RefreshComponentWrapper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public View getView() {
        View view = this.wrappedView;
        return view == null ? this : view;
    }

    /**
     * Equality falls back to view identity. Two wrappers around the same view are equal, and a
     * wrapper equals the RefreshHeader it wraps. onRefreshStateChanged relies on this to recognise
     * the kernel's header and footer.
     */
    @Override
    public final boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof RefreshHeader) {
            if (getView() != ((RefreshHeader) obj).getView()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Resolution order: first the cache, then the wrapped component, whose answer is not cached.
     * Next come the SpinnerStyle in SmartRefreshLayout.LayoutParams, then a height of 0 or
     * MATCH_PARENT picking the first Mode with allowsSave, and finally Mode.DEFAULT.
     */
    @Override
    public Mode getSpinnerStyle() {
        Mode mode = this.cachedSpinnerStyle;
        if (mode != null) {
            return mode;
        }
        RefreshHeader component = this.wrappedComponent;
        if (component != null && component != this) {
            return component.getSpinnerStyle();
        }
        View view = this.wrappedView;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof SmartRefreshLayout.LayoutParams) {
                SpinnerStyle style = ((SmartRefreshLayout.LayoutParams) layoutParams).spinnerStyle;
                // The SpinnerStyle ordinal indexes Mode.VALUES directly, so Mode.VALUES must list
                // modes in SpinnerStyle order; for example, ordinal 2 maps to Mode.VALUES[2].
                Mode mode2 = style == null ? null : Mode.VALUES[style.ordinal];
                this.cachedSpinnerStyle = mode2;
                if (mode2 != null) {
                    return mode2;
                }
            }
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT. A fixed or wrap_content height skips to
            // DEFAULT.
            if (layoutParams != null && (layoutParams.height == 0 || layoutParams.height == -1)) {
                // If no mode allows saving, the loop finds nothing and DEFAULT is cached below.
                for (Mode mode3 : Mode.VALUES) {
                    if (mode3.allowsSave) {
                        this.cachedSpinnerStyle = mode3;
                        return mode3;
                    }
                }
            }
        }
        Mode mode4 = Mode.DEFAULT;
        this.cachedSpinnerStyle = mode4;
        return mode4;
    }

    @SuppressLint("RestrictedApi")
    public final boolean setFixedMode(boolean finished) {
        RefreshHeader component = this.wrappedComponent;
        return (component instanceof RefreshHeaderExt) && ((RefreshHeaderExt) component).onRefreshFinished(finished);
    }

    @Override
    public final void onPullingDown(float percent, int offset, int height) {
        RefreshHeader component = this.wrappedComponent;
        if (component == null || component == this) {
            return;
        }
        component.onPullingDown(percent, offset, height);
    }

    @Override
    public void onReleased(RefreshHost refreshLayout, int height, int maxDragHeight) {
        RefreshHeader component = this.wrappedComponent;
        if (component == null || component == this) {
            return;
        }
        component.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight, boolean isDragging) {
        RefreshHeader component = this.wrappedComponent;
        if (component == null || component == this) {
            return;
        }
        component.onReleasing(percent, offset, height, maxDragHeight, isDragging);
    }

    @Override
    public final boolean isSupportHorizontalDrag() {
        RefreshHeader component = this.wrappedComponent;
        return component != null && component != this && component.isSupportHorizontalDrag();
    }

    @Override
    public void onInitialized(RefreshHost refreshLayout, int height, int maxDragHeight) {
        RefreshHeader component = this.wrappedComponent;
        if (component == null || component == this) {
            return;
        }
        component.onInitialized(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshHost refreshLayout, boolean success) {
        RefreshHeader component = this.wrappedComponent;
        if (component == null || component == this) {
            // With nothing to delegate to, 0 is returned as the finish result.
            return 0;
        }
        return component.onFinish(refreshLayout, success);
    }

    @Override
    public void setPrimaryColors(int... colors) {
        RefreshHeader component = this.wrappedComponent;
        if (component == null || component == this) {
            return;
        }
        component.setPrimaryColors(colors);
    }

    @Override
    public void onRefreshStateChanged(RefreshKernel kernel, int height, int maxDragHeight) {
        // Without a delegate, the colour comes from the wrapped view's
        // SmartRefreshLayout.LayoutParams. With no wrapped view or other params, nothing changes.
        RefreshHeader component = this.wrappedComponent;
        if (component == null || component == this) {
            View view = this.wrappedView;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof SmartRefreshLayout.LayoutParams) {
                    int backgroundColor = ((SmartRefreshLayout.LayoutParams) layoutParams).backgroundColor;
                    // A Paint is created only when a non-zero colour must be drawn and the kernel
                    // has none yet.
                    if (kernel.mPaint == null && backgroundColor != 0) {
                        kernel.mPaint = new Paint();
                    }
                    // equals compares views, so this stores the colour as header or footer
                    // background depending on which slot holds this view.
                    if (equals(kernel.mRefreshHeader)) {
                        kernel.mHeaderBackgroundColor = backgroundColor;
                        return;
                    } else if (equals(kernel.mRefreshFooter)) {
                        kernel.mFooterBackgroundColor = backgroundColor;
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            return;
        }
        component.onRefreshStateChanged(kernel, height, maxDragHeight);
    }

    /**
     * Does nothing without a delegate. A header-ext type wrapping a child component turns
     * non-opening footer states into the previous enum constant. The reverse case turns
     * non-opening header states into the next constant. Both depend on each footer state directly
     * following its header counterpart in RefreshState.
     */
    @Override
    public void configure(RefreshHost refreshLayout, RefreshState refreshState, RefreshState refreshState2) {
        RefreshHeader component = this.wrappedComponent;
        if (component != null && component != this) {
            // Translate the states to the neighbouring state understood by the wrapped component kind
            if ((this instanceof RefreshHeaderExt) && (component instanceof ChildComponent)) {
                if (refreshState.isFooter && !refreshState.isOpening) {
                    refreshState = RefreshState.values()[refreshState.ordinal() - 1];
                }
                if (refreshState2.isFooter && !refreshState2.isOpening) {
                    refreshState2 = RefreshState.values()[refreshState2.ordinal() - 1];
                }
            } else if ((this instanceof ChildComponent) && (component instanceof RefreshHeaderExt)) {
                if (refreshState.isHeader && !refreshState.isOpening) {
                    refreshState = RefreshState.values()[refreshState.ordinal() + 1];
                }
                if (refreshState2.isHeader && !refreshState2.isOpening) {
                    refreshState2 = RefreshState.values()[refreshState2.ordinal() + 1];
                }
            }
            ResultConfigurer listener = this.wrappedComponent;
            if (listener != null) {
                listener.configure(refreshLayout, refreshState, refreshState2);
            }
        }
    }
}
