/*
 * Turns flings and finished drags on a RecyclerView using BannerLayoutManager into page-aligned
 * scrolls. onFling converts the fling velocity into a page count through a Scroller and
 * smooth-scrolls to the target position. scrollListener calls snapToCenter when scrolling goes
 * idle after real movement. The recyclerView and scroller fields must be assigned, and the
 * listener attached to the RecyclerView, before either path runs.
 */
package com.ixdavik.recyclerbanner.layoutmanager;

import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerSnapHelper extends RecyclerView.OnFlingListener {

    public RecyclerView recyclerView;
    public Scroller scroller;

    /**
     * Alternates across idle events: the idle after a user scroll starts a snap and sets it, and
     * the idle after the snap's own scroll clears it instead of snapping again.
     */
    public boolean isSnapping = false;
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Set by any non-zero onScrolled, so an idle state with no movement since the last idle
        // does not trigger a snap.
        public boolean scrolled = false;
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            BannerLayoutManager lm = (BannerLayoutManager) recyclerView.getLayoutManager();
            BannerLayoutManager.PageListener pageListener = lm.pageListener;
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                if (!isSnapping) {
                    isSnapping = true;
                    snapToCenter(lm, pageListener);
                } else {
                    isSnapping = false;
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }

    };
    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        BannerLayoutManager lm;
        if ((lm = (BannerLayoutManager) recyclerView.getLayoutManager()) == null
                || recyclerView.getAdapter() == null) {
            return false;
        }

        // A non-infinite layout already at either end returns false, which leaves the fling to
        // RecyclerView's default handling.
        if (!lm.infinite
                && (lm.offset == lm.getMaxOffset() || lm.offset == lm.getMinOffset())) {
            return false;
        }

        int minFlingVelocity = recyclerView.getMinFlingVelocity();

        // The fling starts at the origin with no bounds, so getFinalX/getFinalY give the travel
        // distance the velocity would produce.
        scroller.fling(0, 0, velocityX, velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);

        // orientation 为 1 时竖直方向，为 0 时水平方向
        if (lm.orientation == 1 && Math.abs(velocityY) > minFlingVelocity) {
            int currentPosition = lm.getCurrentPosition();

            // Travel is turned into whole pages. For example, a finalY of 1500, an interval of 500
            // and a distance ratio of 1 give 3 pages, so the target is the current position plus
            // 3, or minus 3 when reverseLayout is set.
            int distance = (int) (scroller.getFinalY() / lm.interval / lm.getDistanceRatio());
            recyclerView.smoothScrollToPosition(lm.reverseLayout ? currentPosition - distance
                    : currentPosition + distance);
            return true;
        } else if (lm.orientation == 0 && Math.abs(velocityX) > minFlingVelocity) {
            int currentPosition = lm.getCurrentPosition();

            int distance = (int) (scroller.getFinalX() / lm.interval / lm.getDistanceRatio());
            recyclerView.smoothScrollToPosition(lm.reverseLayout ? currentPosition - distance
                    : currentPosition + distance);
            return true;
        }

        // Slower flings are also reported as handled, so RecyclerView runs no fling of its own;
        // the idle listener then snaps.
        return true;
    }


    /**
     * Infinite mode snaps to the nearest multiple of the interval. With an offset of 1260 and an
     * interval of 500, round(2.52) is 3 and delta is 1500 - 1260 = 240. Otherwise the target is
     * the current position's offset, negated under shouldReverseLayout.
     */
    public final void snapToCenter(BannerLayoutManager lm, BannerLayoutManager.PageListener pageListener) {
        float delta;
        if (lm.infinite) {
            int itemNum = Math.round(lm.offset / lm.interval);
            delta = itemNum * lm.interval - lm.offset;
        } else {
            int currentPosition = lm.getCurrentPosition();
            delta = lm.shouldReverseLayout ? currentPosition * -lm.interval - lm.offset
                    : currentPosition * lm.interval - lm.offset;
        }

        // The distance ratio converts the layout-manager offset into scroll pixels. When the
        // result truncates to 0 no scroll starts and no further idle arrives, so the flag is
        // cleared here.
        int dis = (int) (lm.getDistanceRatio() * delta);
        if (dis != 0) {
            if (lm.orientation == 1) {
                recyclerView.smoothScrollBy(0, dis);
            } else {
                recyclerView.smoothScrollBy(dis, 0);
            }
        } else {
            isSnapping = false;
        }
        // 根据当前滑动之后的 position 通知选中的页面
        if (pageListener != null) {
            int currentPosition = lm.getCurrentPosition();
            pageListener.onPageSelected(currentPosition);
        }

    }
}
