/*
 * Shows a list of VideoItem entries as selectable rows, each with a Glide-loaded image from the
 * item's path, a formatted duration and a selection mark shown only when the item is checked.
 * Binding stores the item as the tag of both the row and its preview view. It then attaches
 * FileFirstClickListener and FileSecondClickListener, which report clicks to the one shared
 * callback as actions 0 and 1. The clicked view therefore carries its own item.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.VideoSelectActivity;

import java.util.List;

import listener.ItemActionListener;
import video.VideoItem;
import format.TimeFormatter;

/**
 * 选择视频adapter
 */
public final class FileSelectAdapter extends RecyclerView.Adapter {
    public ItemActionListener callback;

    public List<VideoItem> items;

    public Context context;


    /**
     * Takes the activity both as context and as callback, and keeps the raw list by reference, so
     * the adapter reads the caller's later changes to it.
     */
    public FileSelectAdapter(VideoSelectActivity context, List items, VideoSelectActivity callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.file_selected_item_view, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final VideoItem item = items.get(position);
        // Rewritten on every bind so the item holds its current row index. Next, duration is
        // divided by 1000 with the remainder dropped before formatting, e.g. 65999 gives 65.
        item.position = position;

        ((FileViewHolder) holder).duration.setText(TimeFormatter.formatDuration(((int) (item.duration / 1000))));

        Glide.with(context).load(item.path).placeholder(R.mipmap.item_default).into(((FileViewHolder) holder).image);

        // Both branches set visibility because a recycled holder would otherwise keep the previous
        // row's mark.
        if (item.checked) {
            ((FileViewHolder) holder).itemView.findViewById(R.id.imageSelect).setVisibility(View.VISIBLE);
        } else {
            ((FileViewHolder) holder).itemView.findViewById(R.id.imageSelect).setVisibility(View.GONE);
        }

        ((FileViewHolder) holder).itemView.setTag(item);
        ((FileViewHolder) holder).itemView.setOnClickListener(new FileFirstClickListener(this));
        ((FileViewHolder) holder).preview.setTag(item);
        ((FileViewHolder) holder).preview.setOnClickListener(new FileSecondClickListener(this));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }


    public final class FileViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public TextView duration;

        public ImageView preview;

        public FileViewHolder(View itemView) {
            super(itemView);

            // The image id comes from the com.coder.ffmpeg R class, while the other ids come from
            // the app's R.
            image = itemView.findViewById(com.coder.ffmpeg.R.id.image);
            duration = itemView.findViewById(R.id.duration);
            preview = itemView.findViewById(R.id.preview);
        }
    }
}
