/*
 * Shows the MergerItem rows of a merge task and lets them be reordered by drag through the
 * ItemMoveListener it implements. Binding fills the title, duration, color swatch, format name and
 * thumbnail. It also records the row position on the item and tags the delete view with that item.
 * Delete clicks reach callback through MergerRemoveListener with code 0.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtadex.operationmusic.R;
import app.player.MergerItem;
import com.evtadex.operationmusic.ui.widget.ColorDrawableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.ItemActionListener;
import format.TimeFormatter;

public final class MergerTaskAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    public Context context;
    public ItemActionListener callback;
    /**
     * Reordered in place by onItemMove; the order of this list is the order in which rows are
     * shown.
     */
    public List<MergerItem> items;

    public MergerTaskAdapter(Context context, ArrayList items, ItemActionListener callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MergerTaskViewHolder viewHolder = (MergerTaskViewHolder) holder;
        MergerItem seekState = items.get(position);
        viewHolder.title.setText(seekState.media.getTitle());
        // The duration is cast to int and then divided by 1000 before formatting, so 95000 becomes
        // 95.
        viewHolder.duration.setText(TimeFormatter.formatDuration((int) seekState.duration / 1000));
        viewHolder.colorView.setColor(seekState.color);
        viewHolder.type.setText(seekState.format.name());

        Glide.with(context)
                .load(seekState.media.getThumbnailsPathDefault())
                .centerCrop()
                .placeholder(R.mipmap.item_default).into(viewHolder.image);

        // Written on each bind, so it holds the row's position at its last bind rather than after
        // any later moves.
        seekState.position = position;
        // The delete view carries the MergerItem as its tag; the callback gets only the view and
        // the action code.
        viewHolder.delete.setTag(seekState);
        viewHolder.delete.setOnClickListener(new MergerRemoveListener(this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.audio_merger_task_view, parent, false);
        return new MergerTaskViewHolder(itemView);
    }

    @Override
    public final void onItemMove(int fromPosition, int toPosition) {
        // Moves the item one step at a time with adjacent swaps, which shifts the items in between
        // by one. Moving 1 to 3 swaps (1,2) and then (2,3), so A,B,C,D,E becomes A,C,D,B,E.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(this.items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(this.items, i, i - 1);
            }
        }
        // A single move notification matches the single displaced item, so RecyclerView can
        // animate it without rebinding the whole range.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Holds the child views that onBindViewHolder fills; the delete view is the only one given a
     * listener.
     */
    public final class MergerTaskViewHolder
            extends RecyclerView.ViewHolder {

        public ImageView delete;
        public ImageView image;
        public TextView type;
        public TextView title;
        public TextView duration;
        public ColorDrawableView colorView;

        public MergerTaskViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(com.coder.ffmpeg.R.id.image);
            this.title = itemView.findViewById(com.coder.ffmpeg.R.id.title);
            this.type = itemView.findViewById(R.id.type);
            this.duration = itemView.findViewById(R.id.duration);
            this.delete = itemView.findViewById(R.id.delete);
            this.colorView = itemView.findViewById(R.id.colorView);
        }
    }
}
