/*
 * Shows the queued clips, each row with the media title, clip length, the format's enum name and a
 * Glide thumbnail. Row clicks go to the shared ItemActionListener as action 0 through
 * QueueFirstClickListener. Menu-icon clicks go to the same listener as action 1 through
 * QueueSecondClickListener. Both views are tagged with the bound VideoQueueItem, so the listener
 * gets the item from the clicked view.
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

import java.util.ArrayList;
import java.util.List;

import listener.ItemActionListener;
import app.player.VideoQueueItem;
import format.TimeFormatter;

/**
 * 视频队列adapter
 */
public final class VideoQueueAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every row's listeners; action 0 means the row was clicked and 1 means its menu
     * icon.
     */
    public ItemActionListener callback;

    public List<VideoQueueItem> items;

    public Context context;


    /**
     * Keeps the caller's list by reference; with the raw type, a non-VideoQueueItem element fails
     * only when its row is bound.
     */
    public VideoQueueAdapter(Context context, ArrayList items, ItemActionListener callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_queue_item_view, parent, false);
        return new QueueViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // For the duration text, clipLength is cast to int first and then divided by 1000 in
        // integer arithmetic, so 90500 gives 90.
        final VideoQueueItem item = items.get(position);

        ((QueueViewHolder) holder).title.setText(item.media.getTitle());
        ((QueueViewHolder) holder).duration.setText(TimeFormatter.formatDuration(((int) item.clipLength / 1000)));
        ((QueueViewHolder) holder).type.setText(item.format.name());

        // Loads the media's default thumbnail path rather than the clip itself; the placeholder
        // shows until Glide finishes.
        Glide.with(context).load(item.media.getThumbnailsPathDefault()).placeholder(R.mipmap.item_default).into(((QueueViewHolder) holder).image);

        // Overwrites position with the row index on every bind, whatever it held before. A new
        // pair of listener objects is also created on every bind.
        item.position = position;

        ((QueueViewHolder) holder).itemView.setTag(item);
        ((QueueViewHolder) holder).itemView.setOnClickListener(new QueueFirstClickListener(this));
        ((QueueViewHolder) holder).menu.setTag(item);
        ((QueueViewHolder) holder).menu.setOnClickListener(new QueueSecondClickListener(this));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }


    public final class QueueViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ImageView menu;

        public TextView duration;

        public TextView title;

        public TextView type;

        public QueueViewHolder(View itemView) {
            super(itemView);

            // The title and image ids come from the com.coder.ffmpeg R class, while type, duration
            // and menu use the app's R.
            title = itemView.findViewById(com.coder.ffmpeg.R.id.title);
            type = itemView.findViewById(R.id.type);
            duration = itemView.findViewById(R.id.duration);
            menu = itemView.findViewById(R.id.menu);
            image = itemView.findViewById(com.coder.ffmpeg.R.id.image);
        }
    }
}
