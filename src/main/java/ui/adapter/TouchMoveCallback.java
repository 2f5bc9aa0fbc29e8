/*
 * Lets ItemTouchHelper drag rows up and down and reports each step to an ItemMoveListener; swiping
 * is turned off. When a drag ends, it restores the row's saved elevation, resets its translation,
 * and then notifies the optional ClearListener.
 */
package ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.operationmusic.R;

import androidx.core.view.ViewCompat;

public final class TouchMoveCallback extends ItemTouchHelper.Callback {

    public ItemMoveListener callback;
    public ClearListener clearListener;
    public boolean dragEnabled;

    public TouchMoveCallback(ItemMoveListener callback, boolean dragEnabled) {
        this.callback = callback;
        this.dragEnabled = dragEnabled;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only up and down drags are allowed; the zero swipe flags disable swiping.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0x0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromVH, RecyclerView.ViewHolder toVH) {
        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the new position.
        this.callback.onItemMove(fromVH.getAdapterPosition(), toVH.getAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // The helper stores the pre-drag elevation under this tag id. It is restored only if a
        // Float is present, and the tag is then cleared.
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            // restore the elevation saved while the item was dragged
            ViewCompat.setElevation(view, (Float) tag);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        if (this.clearListener != null) {
            this.clearListener.onClear();
        }
    }

    public interface ClearListener {
        /**
         * Called at the end of every clearView, after the row's drag state has been reset.
         */
        void onClear();
    }
}
