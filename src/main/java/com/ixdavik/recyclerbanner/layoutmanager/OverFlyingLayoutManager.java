/*
 * Lays out equally sized items horizontally, centred in the RecyclerView and scaled down by their
 * distance from the centre. scrollOffset, in pixels, is the scroll state, and intervalDistance,
 * equal to one item width, converts it to a position. onLayoutChildren measures the first item,
 * resolves any pending position or restored state into scrollOffset, and calls layoutItems.
 * scrollHorizontallyBy clamps scrollOffset to the item range before calling layoutItems again.
 * SavedState carries position, offset and direction across instance-state saves.
 */
package com.ixdavik.recyclerbanner.layoutmanager;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class OverFlyingLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public OrientationHelper orientationHelper;

    /**
     * Starts at 0, not NO_POSITION, so the first layout places item 0. onLayoutCompleted then sets
     * it to NO_POSITION so later layouts keep scrollOffset.
     */
    public int pendingScrollPosition;

    public OverFlyingLayoutManager.SavedState pendingSavedState;

    public float intervalDistance;

    public float scrollOffset;

    public boolean reverseLayout;

    public int itemWidth, itemHeight;

    public int startOffsetY;

    public int startOffsetX;

    public OverFlyingLayoutManager() {

    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new RecyclerView.LayoutParams(-2, -2);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, every view is recycled and the offset goes back to the start.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }

        // Orientation 0 is horizontal; no vertical helper is created.
        if (orientationHelper == null)
            orientationHelper = OrientationHelper.createOrientationHelper(this, 0);

        // RTL
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
            reverseLayout = true;

        // Only position 0 is measured, and its size is used for every item.
        View view = recycler.getViewForPosition(0);
        measureChildWithMargins(view, 0, 0);

        //  这个前提是所有的 item 的尺寸是相等的
        itemWidth = orientationHelper.getDecoratedMeasurement(view);
        itemHeight = orientationHelper.getDecoratedMeasurementInOther(view);

        // 初始 X 方向的偏移
        startOffsetX = (orientationHelper.getTotalSpace() - itemWidth) / 2;
        // 初始 Y 方向的偏移
        startOffsetY = (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;

        intervalDistance = 0;
        intervalDistance += itemWidth;

        float leftItemSpace = (-itemWidth - orientationHelper.getStartAfterPadding() - startOffsetX);
        float maxPreLayout = Math.abs(leftItemSpace / intervalDistance);

        float rightItemSpace = (orientationHelper.getTotalSpace() - startOffsetX);
        float maxNextLayout = Math.abs(rightItemSpace / intervalDistance);

        if (pendingSavedState != null) {
            reverseLayout = pendingSavedState.reverseLayout;
            pendingScrollPosition = pendingSavedState.position;
            scrollOffset = pendingSavedState.offset;
        }

        // A pending position overrides any restored offset. Position 3 with an interval of 600
        // gives an offset of 1800, or -1800 when reversed.
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingScrollPosition * (reverseLayout ? -intervalDistance : intervalDistance);
        }

        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler);
    }

    /**
     * Rounds the offset to the nearest item. An offset of 1750 with an interval of 600 gives
     * round(2.92) = 3. When reversed, 10 items and an offset of -1800 give 10 - 3 - 1 = 6.
     */
    public final int getCurrentPosition() {
        if (getChildCount() == 0)
            return 0;

        int position;
        if (!reverseLayout)
            position = Math.abs(Math.round(scrollOffset / intervalDistance));
        else
            position = (getItemCount() - Math.abs(Math.round(scrollOffset / intervalDistance)) - 1);

        return position;
    }

    public final void layoutItems(RecyclerView.Recycler recycler) {
        final int itemCount = getItemCount();

        detachAndScrapAttachedViews(recycler);
        // lastPosition holds the previous adapter position, not an offset. Float.MIN_VALUE is the
        // smallest positive float, so a first view at position 0 is not greater and goes to the
        // front.
        float lastPosition = Float.MIN_VALUE, currentDeltaX;// 最终显示在屏幕上的 item 的偏移
        int preIndex = 0, indexOffset, currentPos;

        //后一个 item 的 position
        int nextPosition = getRightItemCount() + preIndex;
        indexOffset = (reverseLayout ? -Math.round(scrollOffset / intervalDistance) : Math.round(scrollOffset / intervalDistance));
        // 把放置范围的终点限制在 [0, itemCount] 之内
        int end = nextPosition + indexOffset;
        int start;
        // If the range ends below 0, both bounds become 0 and nothing is laid out.
        if (end < 0) {
            end = 0;
            start = 0;
        } else {
            start = preIndex + indexOffset;
        }
        if (end > itemCount)
            end = itemCount;
        //开始放置这些需要显示在屏幕上的 item
        for (int i = start; i < end; i++) {
            // Indices outside the adapter wrap around: i = -1 with 5 items gives an overstep of 1
            // and position 4, and i = -5 gives an overstep of 5 and position 0.
            if (i >= itemCount)
                currentPos = i % itemCount;
            else if (i < 0) {
                int overstepNumber = (-i) % itemCount == 0 ? itemCount : (-i) % itemCount;
                currentPos = itemCount - overstepNumber;
            } else
                currentPos = i;
            // 获取一个 view，直接讲这个 view 进行显示
            View scrap = recycler.getViewForPosition(currentPos);
            measureChildWithMargins(scrap, 0, 0);

            resetEffects(scrap);

            // item 的显示位置并不是布局上面显示的顺序
            currentDeltaX = i * (reverseLayout ? -intervalDistance : intervalDistance) - scrollOffset;
            // 摆放 view
            layoutItem(scrap, currentDeltaX);
            // position 比前一个大的添加到最后，否则添加到最前
            if (currentPos > lastPosition) {
                addView(scrap);
            } else {
                addView(scrap, 0);
            }
            lastPosition = currentPos;
        }
    }

    private int getRightItemCount() {
        return 0 + 1;
    }

    /**
     * offsetLeft is the item's distance from the centred slot. For example, an offset of 50 with
     * startOffsetX 200 puts the left edge at 250, and the box is inset by the item decorations.
     */
    public final void layoutItem(View child, float offsetLeft) {
        int l = startOffsetX + (int) offsetLeft;
        int t = startOffsetY + 0;
        int r = l + itemWidth;
        int b = t + itemHeight;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        int leftDecora = getLeftDecorationWidth(child);
        int topDecora = getTopDecorationHeight(child);
        int rightDecora = getRightDecorationWidth(child);
        int bottomDecora = getBottomDecorationHeight(child);
        child.layout(l + leftDecora, t + topDecora, r - rightDecora, b - bottomDecora);

        scaleEffect(child, offsetLeft);

        rotationEffect(child, offsetLeft);
    }

    /**
     * 重置 view 的旋转、缩放和透明度
     */
    private void resetEffects(View view) {
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setAlpha(1);
    }

    /**
     * layoutItem 的时候被调用，设置 Y 轴方向的旋转
     */
    private void rotationEffect(View view, float percent) {
        // The multiplier is zero, so the Y rotation stays at 0 for any offset.
        view.setRotationY(-0f / intervalDistance * percent);
    }

    /**
     * layoutItem 的时候被调用（真正摆放 item view 的方法），根据 item 与中心的距离进行缩放
     */
    private void scaleEffect(View view, float percent) {
        // Since startOffsetX matches the centring term, this is about 1 - |offset| / (totalSpace /
        // 2). In a space of 1000, the centred item scales to 1 and one offset by 250 scales to
        // 0.5.
        float scale = Math.abs(startOffsetX + percent - (orientationHelper.getTotalSpace() - itemWidth) / 2f) * -1 / (orientationHelper.getTotalSpace() / 2f) + 1;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setElevation(0);
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        // Clearing the pending values makes later layouts keep the current scrollOffset instead of
        // jumping back to a saved position.
        pendingSavedState = null;
        pendingScrollPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public final void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // A new adapter starts from item 0.
        removeAllViews();
        scrollOffset = 0;
    }

    @Override
    public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Vertical scrolling is never consumed.
        return 0;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0)
            return 0;

        if (orientationHelper == null)
            orientationHelper = OrientationHelper.createOrientationHelper(this, 0);

        //让滚动达到临界值之后就不再滚动了
        float delta = dx / 1f;
        if (Math.abs(delta) < 0.00000001f)
            return 0;

        float newOffset = scrollOffset + delta;

        // The offset is confined to the item range. In normal order that is [0, (n-1)*interval];
        // reversed, it is the same range negated.
        float leftBorder = !reverseLayout ? 0 : -(getItemCount() - 1) * intervalDistance;
        float rightBorder = !reverseLayout ? (getItemCount() - 1) * intervalDistance : 0;

        // dx is cut to what stays in range. With 5 items, an interval of 600, an offset of 2300
        // and dx 300, the new offset of 2600 passes 2400, so dx becomes 100. From an offset of
        // 100, a dx of -300 becomes -100.
        if (newOffset < leftBorder) {
            dx = (int) ((dx - (newOffset - leftBorder) * 1));
        } else if (newOffset > rightBorder) {
            dx = (int) ((rightBorder - scrollOffset) * 1);
        }

        delta = dx / 1f;
        scrollOffset += delta;

        //这些需要显示的 child view 进行摆放
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            layoutItem(v, v.getLeft() - startOffsetX - delta);
        }

        layoutItems(recycler);
        // Returning the trimmed dx tells RecyclerView how much was consumed, which is how it
        // detects reaching an edge.
        return dx;
    }

    @Override
    public final void onAttachedToWindow(RecyclerView view) {
    }

    @Override
    public final void scrollToPosition(int position) {
        pendingScrollPosition = position;
        // The offset is set immediately from the current interval, which is still 0 before the
        // first layout. onLayoutChildren recomputes it from the pending position once sizes are
        // known.
        scrollOffset = pendingScrollPosition * (reverseLayout ? -intervalDistance : intervalDistance);
        requestLayout();
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // LinearSmoothScroller asks computeScrollVectorForPosition for the direction until the
        // target view is laid out.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0)
            return null;
        final int firstChildPos = getPosition(getChildAt(0));
        // < binds before ==, so in normal order a target before the first child gives -1, a move
        // toward the start, and reverse layout flips the sign.
        final float direction = targetPosition < firstChildPos == !reverseLayout ? -1 : 1;

        return new PointF(direction, 0);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // A restored state not yet applied by a layout is saved again as it is, so a second save
        // before layout does not lose it.
        if (pendingSavedState != null) {
            return new OverFlyingLayoutManager.SavedState(pendingSavedState);
        }

        OverFlyingLayoutManager.SavedState state = new OverFlyingLayoutManager.SavedState();
        // After a completed layout this is NO_POSITION, so a restore keeps the saved offset
        // instead of recomputing it from a position.
        state.position = pendingScrollPosition;
        state.offset = scrollOffset;
        state.reverseLayout = reverseLayout;

        return state;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof OverFlyingLayoutManager.SavedState) {
            pendingSavedState = new OverFlyingLayoutManager.SavedState((OverFlyingLayoutManager.SavedState) state);
            requestLayout();
        }
    }

    public static final class SavedState implements Parcelable {

        public int position;
        public float offset;
        public boolean reverseLayout;

        public SavedState() {

        }

        /**
         * Fields are read in the order writeToParcel writes them: int, float, then the int flag.
         */
        public SavedState(Parcel in) {
            position = in.readInt();
            offset = in.readFloat();
            reverseLayout = in.readInt() == 1;
        }

        public SavedState(SavedState savedState) {
            position = savedState.position;
            offset = savedState.offset;
            reverseLayout = savedState.reverseLayout;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(position);
            dest.writeFloat(offset);
            dest.writeInt(reverseLayout ? 1 : 0);
        }

        public static final Creator<OverFlyingLayoutManager.SavedState> CREATOR = new Creator<OverFlyingLayoutManager.SavedState>() {
            @Override
            public final OverFlyingLayoutManager.SavedState createFromParcel(Parcel in) {
                return new OverFlyingLayoutManager.SavedState(in);
            }

            @Override
            public final OverFlyingLayoutManager.SavedState[] newArray(int size) {
                return new OverFlyingLayoutManager.SavedState[size];
            }
        };
    }

    @Override
    public final int computeVerticalScrollExtent(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        // Scrollbars are measured in items: an extent of 1 at offset getCurrentPosition out of a
        // range of getItemCount. With 10 items at position 3, the thumb covers 1/10 starting at
        // 3/10.
        return 1;
    }

    @Override
    public final int computeVerticalScrollOffset(RecyclerView.State state) {
        return getCurrentPosition();
    }

    @Override
    public final int computeVerticalScrollRange(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        return getItemCount();
    }

    /**
     * 通知外面滑动百分比的参数们
     */
    @Override
    public final int computeHorizontalScrollExtent(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public final int computeHorizontalScrollOffset(RecyclerView.State state) {
        return getCurrentPosition();
    }

    @Override
    public final int computeHorizontalScrollRange(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        return getItemCount();
    }
}
