/*
 * Lists LanguageItem rows, each with a title and a selection mark, and gives every row a
 * LanguageSelectListener that moves the single selection and then notifies listener. Each bind
 * writes the row position into the item. The select listener later uses that position to refresh
 * the old row and the new row.
 */
package ui.adapter;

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

import app.model.LanguageItem;

public final class LanguageAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<LanguageItem> items;
    public View.OnClickListener listener;

    public LanguageAdapter(Context context, List<LanguageItem> items, View.OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        LanguageItem item = this.items.get(position);
        // Stored so that LanguageSelectListener can call notifyItemChanged for this item; it
        // reflects the position at the last bind.
        item.position = position;
        viewHolder.title.setText(item.title);

        // Visibility is set in both branches, so a recycled row never shows a stale selection
        // mark.
        if (item.selected) {
            viewHolder.selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selected.setVisibility(View.GONE);
        }

        // Items without their own background drawable get a fixed color, given as a signed ARGB
        // int.
        if (item.background != null) {
            viewHolder.itemView.setBackground(item.background);
        } else {
            viewHolder.itemView.setBackgroundColor(-14670541);
        }

        viewHolder.itemView.setTag(item);
        // A new listener is created on each bind and captures this item; the tag also carries the
        // item.
        viewHolder.itemView.setOnClickListener(new LanguageSelectListener(this, item));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_language_item_view, parent, false);
        return new LanguageViewHolder(itemView);
    }

    public final class LanguageViewHolder
            extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView selected;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.txt);
            this.selected = itemView.findViewById(R.id.selected);
        }
    }
}
