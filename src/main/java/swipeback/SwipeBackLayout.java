/*
 * Lets the user drag the child view straight down to close the activity. Touch events go to
 * DragHelper, and the inner callback keeps the child at left 0 and top 0 or below. On release, the
 * child settles back to 0 or moves to swipeThreshold, and a SwipeBackEvent is posted when a
 * listener is set. Each position change stores curSwipeY, finishes the activity once contentView
 * reaches swipeThreshold, and turns the player seek bar off or on. swipeThreshold, topOffset and
 * contentView must be set before dragging.
 */
package swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;

import schedule.Logger;

import drag.DragHelper;

import org.greenrobot.eventbus.EventBus;

import app.model.SwipeBackEvent;

public final class SwipeBackLayout extends FrameLayout {
    public Activity activity;
    public int swipeThreshold; //达到此距离时执行finish()
    public int curSwipeY;  //当前移动了的距离
    public View contentView;
    public DragHelper dragHelper; //拖动处理类
    public float topOffset; //松手时判断是否回弹的位置
    public SwipeListener swipeListener;
    public String logTag = "SwipeBackLayout ";


    public SwipeBackLayout(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity.
        activity = (Activity) context;
        SwipeDragCallback dragCallback = new SwipeDragCallback();
        dragHelper = new DragHelper(getContext(), this, dragCallback);
        dragHelper.trackingEdges = 1;
    }

  public  interface SwipeListener {
    }

    @Override
    public final void computeScroll() {
        // Each true result requests another frame, so the settle animation moves one step per draw
        // until it stops.
        if (dragHelper.continueSettling()) {
            invalidate();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return dragHelper.shouldInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        dragHelper.processTouchEvent(motionEvent);
        // Returning true makes the layout keep getting the rest of the gesture after the down
        // event.
        return true;
    }
    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public final class SwipeDragCallback extends DragHelper.Callback {
        @Override
        public final boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public final int clampViewPositionHorizontal(View child, int left) {
            return 0;
        }

        @Override
        public final int clampViewPositionVertical(View child, int top) {
            // Example: a drag to top -30 is held at 0, so the child can't move above where it
            // started, while 120 stays 120.
            return top < 0 ? 0 : top;
        }

        @Override
        public final int getViewVerticalDragRange() {
            return swipeThreshold;
        }

        @Override
        public final void onViewReleased(View releasedChild, float xvel, float yvel) {
            //松开手指时，未超过判断位置就回弹，否则滑到阈值位置
            if(releasedChild.getTop()<=topOffset){
                // Example with topOffset 200: a release at top 150 snaps back to 0, and one at 250
                // moves to swipeThreshold.
                dragHelper.settleCapturedViewAt(0, 0);
            }else{
                dragHelper.settleCapturedViewAt(0, swipeThreshold);
                // Only the EventBus event is sent, and only when a listener is set; no listener
                // method is called.
                if (swipeListener!= null){
                    SwipeBackEvent swipeBackEvent = new SwipeBackEvent();
                    swipeBackEvent.enabled = true;
                    EventBus.getDefault().post(swipeBackEvent);
                }
            }
            invalidate();
        }

        @Override
        public final void onViewPositionChanged(View changedView, int left, int top) {
            curSwipeY = top;
            invalidate();
            //检查是否滑动越过设定边界
            if (changedView == contentView) {
                // A drag that reaches swipeThreshold closes the activity without waiting for the
                // finger to lift.
                if (top >= swipeThreshold) {
                    activity.finish();
                    activity.overridePendingTransition(-1, -1);
                }
            }
            // The seek bar is off while the child is moved down. The cast throws unless the
            // listener is a PlayerSwipeListener.
            if (top > 0) {
                if (swipeListener != null) {
                  ((AudioPlayerActivity.PlayerSwipeListener) swipeListener).owner.playerBar.setSeekBarEnable(false);
                }
            } else {
                if (swipeListener != null) {
                   ((AudioPlayerActivity.PlayerSwipeListener) swipeListener).owner.playerBar.setSeekBarEnable(true);
                }

            }
            Logger.log(logTag+ "onViewPositionChanged curSwipeY " + curSwipeY);
        }
    }
}
