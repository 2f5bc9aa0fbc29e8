// Stand-in for com.cooltechworks.views.shimmer.ShimmerRecyclerView (the shimmer list library, not served):
// a plain RecyclerView, which is all the app calls of it.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {
    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
