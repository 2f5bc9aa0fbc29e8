/*
 * Places every item centred in the view and shifts it along the scroll axis by its index times
 * interval, minus offset. Scrolling changes offset inside [0, (count - 1) × interval] and re-lays
 * the items. interval comes from measuring item 0 at each layout, so all pages are treated as that
 * size. A position asked for before layout waits in pendingPosition until onLayoutChildren turns
 * it into an offset.
 */
package com.ixdavik.recyclerbanner.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out as pages side by side (orientation 0) or stacked (1), each centred in the view.
 * offset is the scrolled distance in pixels and interval the distance from one page to the next.
 */
public class BannerLayoutManager extends RecyclerView.LayoutManager {
    public interface PageListener {
        void onPageSelected(int position);
    }

    public PageListener pageListener;
    public int orientation;
    public boolean infinite;
    public boolean reverseLayout;
    public boolean shouldReverseLayout;
    public float offset;
    public float interval;
    /**
     * A value of -1 means no jump is waiting.
     */
    public int pendingPosition = -1;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == 0;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == 1;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        // Decorated size of item 0 along the scroll axis is the step between pages.
        interval = orientation == 0 ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
        recycler.recycleView(first);
        if (pendingPosition != -1) {
            // Example: position 3 with interval 300 gives offset 900. It is clamped on the next
            // line.
            offset = pendingPosition * interval;
            pendingPosition = -1;
        }
        offset = Math.max(getMinOffset(), Math.min(getMaxOffset(), offset));
        layoutItems(recycler);
    }

    public void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int space = orientation == 0 ? getWidth() : getHeight();
        for (int i = 0; i < getItemCount(); i++) {
            float start = i * interval - offset;
            // Skips items more than one view length away. Example: with interval 300, offset 450
            // and width 400, item 0 starts at -450 and is skipped, items 1 and 2 sit at -150 and
            // 150, and item 3 at 450 is skipped.
            if (start < -space || start > space) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child), h = getDecoratedMeasuredHeight(child);
            int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
            if (orientation == 0) left += (int) start;
            else top += (int) start;
            layoutDecorated(child, left, top, left + w, top + h);
        }
    }

    public int scrollBy(int delta, RecyclerView.Recycler recycler) {
        float target = Math.max(getMinOffset(), Math.min(getMaxOffset(), offset + delta));
        // Returns less than delta at the ends. Example: offset 0 and delta -50 consume 0, which
        // tells RecyclerView the edge was hit.
        int consumed = (int) (target - offset);
        offset = target;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    public float getMaxOffset() {
        return Math.max(0, getItemCount() - 1) * interval;
    }

    public float getMinOffset() {
        return 0;
    }

    public float getDistanceRatio() {
        return 1f;
    }

    public int getCurrentPosition() {
        // interval stays 0 until the first layout, so this guards the division.
        if (interval == 0) return 0;
        // Rounds to the nearest page. Example: offset 450 over interval 300 is 1.5, which rounds
        // to page 2.
        return Math.max(0, Math.min(getItemCount() - 1, Math.round(offset / interval)));
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int target = Math.max(0, Math.min(getItemCount() - 1, position));
        // Turns the page into a pixel distance. RecyclerView then feeds it back through scrollBy
        // in steps.
        int delta = (int) (target * interval - offset);
        if (orientation == 0) recyclerView.smoothScrollBy(delta, 0);
        else recyclerView.smoothScrollBy(0, delta);
    }
}
