/*
 * Gives each item of the video selection list a margin on its left, top and bottom, taken from the
 * margin dimension.
 */
package app.actions;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.VideoSelectActivity;

public final class VideoSelectItemDecoration extends RecyclerView.ItemDecoration {
    public final VideoSelectActivity activity;

    public VideoSelectItemDecoration(VideoSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call sets the offsets first, so the right offset keeps whatever value it
        // assigned.
        super.getItemOffsets(outRect, view, parent, state);
        // Sizes come from getDimensionPixelOffset on each call, so a 10px margin gives left 10,
        // top 10 and bottom 10.
        outRect.left = activity.getResources().getDimensionPixelOffset(R.dimen.margin);
        outRect.bottom = outRect.top = activity.getResources().getDimensionPixelOffset(R.dimen.margin);
    }
}
