/*
 * Wraps a RecyclerView that fills this frame and wires it to BannerLayoutManager and
 * BannerSnapHelper. The snap helper handles flings and scroll-state changes, and the layout
 * manager places pages and keeps the offset.
 */
package com.ixdavik.recyclerbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdavik.recyclerbanner.layoutmanager.BannerLayoutManager;
import com.ixdavik.recyclerbanner.layoutmanager.BannerSnapHelper;

/** A paging banner: a RecyclerView on BannerLayoutManager that snaps to one page and reports it. */
public class BannerLayout extends FrameLayout {
    public final RecyclerView recyclerView;
    public final BannerLayoutManager layoutManager = new BannerLayoutManager();
    public final BannerSnapHelper snapHelper = new BannerSnapHelper();

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper gets the list and a decelerating Scroller before it is registered below.
        snapHelper.recyclerView = recyclerView;
        snapHelper.scroller = new Scroller(context, new DecelerateInterpolator());
        // Flings go to the snap helper rather than RecyclerView's default fling.
        recyclerView.setOnFlingListener(snapHelper);
        recyclerView.addOnScrollListener(snapHelper.scrollListener);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnPageChangeListener(BannerLayoutManager.PageListener listener) {
        layoutManager.pageListener = listener;
    }

    public void setSelection(int position) {
        // Only stores the position; the jump happens at the next layout pass.
        layoutManager.scrollToPosition(position);
    }
}
