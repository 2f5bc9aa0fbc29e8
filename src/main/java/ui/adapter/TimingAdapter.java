/*
 * Displays a list of TimingItem entries, each row showing the item's title and a check icon only
 * while the item is selected. Every row is tagged with its item and shares the one click listener
 * passed in, so that listener can find the tapped entry from the clicked view. Changing an item's
 * selected flag shows only after the row is bound again.
 */
package ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.operationmusic.R;

import java.util.ArrayList;
import java.util.List;

import ui.dialog.PlayerBarPopupDismissListener;
import timing.TimingItem;

/**
 * 定时adapter
 */
public final class TimingAdapter extends RecyclerView.Adapter {
    public View.OnClickListener clickListener;

    public List<TimingItem> items;

    public Context context;


    /**
     * The PlayerBarPopupDismissListener is stored as a plain View.OnClickListener, and that same
     * instance handles every row.
     */
    public TimingAdapter(Activity context, ArrayList items, PlayerBarPopupDismissListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.timing_item_view, parent, false);
        return new TimingViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TimingItem item = items.get(position);
        // Overwritten with the row index on each bind.
        item.position = position;

        ((TimingViewHolder) holder).title.setText(item.title);

        // The unselected branch clears the drawable because a recycled holder would otherwise keep
        // the previous row's check mark.
        if (item.selected) {
            ((TimingViewHolder) holder).check.setImageDrawable(context.getResources().getDrawable(R.mipmap.checked_icon));
        } else {
            ((TimingViewHolder) holder).check.setImageDrawable(null);
        }

        ((TimingViewHolder) holder).itemView.setTag(item);
        ((TimingViewHolder) holder).itemView.setOnClickListener(clickListener);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }


    public final class TimingViewHolder extends RecyclerView.ViewHolder {

        public ImageView check;

        public TextView title;

        public TimingViewHolder(View itemView) {
            super(itemView);

            // The title id comes from the com.coder.ffmpeg R class, while check uses the app's R.
            title = itemView.findViewById(com.coder.ffmpeg.R.id.title);
            check = itemView.findViewById(R.id.check);
        }
    }
}
