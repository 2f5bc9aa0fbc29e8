/*
 * Gives every item in a RecyclerView a bottom offset equal to the margin dimension, read through
 * the owning fragment's resources.
 */
package ringtones;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.operationmusic.R;

public final class BottomMarginDecoration extends RecyclerView.ItemDecoration {

    public final RingtonesFragment fragment;

    public BottomMarginDecoration(RingtonesFragment ringtonesFragment) {
        this.fragment = ringtonesFragment;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Only the bottom edge is overwritten after the default offsets; the lookup goes through
        // the fragment, so it needs the fragment attached to a context during layout.
        rect.bottom = this.fragment.getResources().getDimensionPixelOffset(R.dimen.margin);
    }
}
