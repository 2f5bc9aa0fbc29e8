/*
 * Wraps ViewDragHelper so its callback events both update public fields and reach the owner's
 * simpler Callback. Touch events pass in through shouldInterceptTouchEvent and processTouchEvent.
 * Capture stores capturedView and activePointerId, and state changes store dragState. Clamping,
 * drag range, release and position changes go to Callback. After a settle starts, the owner must
 * keep calling continueSettling until it returns false for the view to keep moving.
 */
package drag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/** A ViewDragHelper whose captured view, pointer and state the owner can read and set. */
public class DragHelper {
    public final ViewDragHelper helper;
    public final Callback callback;
    /**
     * Set on capture and kept after release, so forceSettleCapture can still target it.
     */
    public View capturedView;
    /**
     * -1 until a view is first captured.
     */
    public int activePointerId = -1;
    /**
     * Mirrors ViewDragHelper's idle, dragging or settling state.
     */
    public int dragState;
    public int trackingEdges;

    public DragHelper(Context context, ViewGroup parent, Callback cb) {
        callback = cb;
        // The inner callback drops dx and dy, and drops the child from getViewVerticalDragRange,
        // before calling the owner.
        helper = ViewDragHelper.create(parent, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return callback.tryCaptureView(child, pointerId);
            }

            @Override
            public void onViewCaptured(View child, int pointerId) {
                capturedView = child;
                activePointerId = pointerId;
            }

            @Override
            public void onViewDragStateChanged(int state) {
                dragState = state;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return callback.clampViewPositionHorizontal(child, left);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return callback.clampViewPositionVertical(child, top);
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // Horizontal range stays at ViewDragHelper's default 0, so touch slop is checked
                // on vertical motion only, and only when this returns more than 0.
                return callback.getViewVerticalDragRange();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                callback.onViewReleased(child, xvel, yvel);
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                callback.onViewPositionChanged(child, left, top);
            }
        });
    }

    public boolean continueSettling() {
        // true posts the return-to-idle callback instead of running it inside this call. Returns
        // true while the view is still moving.
        return helper.continueSettling(true);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    public void processTouchEvent(MotionEvent ev) {
        helper.processTouchEvent(ev);
    }

    public boolean settleCapturedViewAt(int left, int top) {
        // ViewDragHelper accepts this only from within onViewReleased.
        return helper.settleCapturedViewAt(left, top);
    }

    /** Settles capturedView at (left, top); false when it is already there. */
    public boolean forceSettleCapture(int left, int top, int xvel, int yvel) {
        boolean moving = helper.smoothSlideViewTo(capturedView, left, top);
        // Read back at once because smoothSlideViewTo can switch to settling without waiting for a
        // callback.
        dragState = helper.getViewDragState();
        return moving;
    }

    public abstract static class Callback {
        public abstract boolean tryCaptureView(View child, int pointerId);

        /**
         * The default 0 pins the view at that edge on this axis unless a subclass overrides it.
         */
        public int clampViewPositionHorizontal(View child, int left) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top) {
            return 0;
        }

        public int getViewVerticalDragRange() {
            return 0;
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public void onViewPositionChanged(View changedView, int left, int top) {
        }
    }
}
