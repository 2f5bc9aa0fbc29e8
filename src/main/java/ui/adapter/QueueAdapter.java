/*
 * Binds AudioQueueItem rows that show the title, formatted duration, format name, thumbnail and
 * play state. Each bind writes the current position into the item's index and attaches fresh
 * listeners to the delete view and the play bar.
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
import app.player.AudioQueueItem;
import com.evtadex.operationmusic.ui.widget.ButtonPlayBar;

import java.util.ArrayList;
import java.util.List;

import listener.ItemActionListener;
import format.TimeFormatter;
import playback.PlayState;

/**
 * Queue list adapter. Each row forwards delete clicks with code 0 and play-bar clicks with code 1
 * to callback, with the AudioQueueItem as the view tag.
 */
public final class QueueAdapter extends RecyclerView.Adapter {

    public Context context;
    public ItemActionListener callback;
    /**
     * Assigned as given by the constructor; the adapter reads it directly for the count and for
     * binding.
     */
    public List<AudioQueueItem> items;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.audio_queue_item_view, parent, false);
        return new QueueViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QueueViewHolder viewHolder = (QueueViewHolder) holder;
        AudioQueueItem entry = this.items.get(position);
        // Written on each bind, so the tagged item carries the position it was last bound at.
        entry.index = position;
        viewHolder.title.setText(entry.media.getTitle());

        // The media duration is cast to int and then divided by 1000, so 215000 becomes 215 before
        // formatting.
        viewHolder.duration.setText(TimeFormatter.formatDuration((int) entry.media.getDuration() / 1000));

        // The play bar shows the mode directly, and the state icon is visible only while the mode
        // is PLAYING. Both branches set visibility, so a recycled row drops the old state.
        viewHolder.playBar.setPlayState(entry.mode);

        if (entry.mode == PlayState.PLAYING) {
            viewHolder.state.setVisibility(View.VISIBLE);
        } else {
            viewHolder.state.setVisibility(View.GONE);
        }

        // Shows the enum constant name of the item's format.
        viewHolder.type.setText(entry.format.name());

        Glide.with(context)
                .load(entry.media.getThumbnailsPathDefault())
                .centerCrop()
                .placeholder(R.mipmap.item_default).into(viewHolder.image);

        // Both clickable views carry the same AudioQueueItem tag; only the action code tells the
        // callback which one fired.
        viewHolder.delete.setTag(entry);
        viewHolder.delete.setOnClickListener(new QueueItemClickListener(this));

        viewHolder.playBar.setTag(entry);
        viewHolder.playBar.setOnClickListener(new QueuePlayClickListener(this));
    }

    public QueueAdapter(Context context, ArrayList items, ItemActionListener callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the child views for one queue row, which onBindViewHolder fills and wires up.
     */
    public final class QueueViewHolder
            extends RecyclerView.ViewHolder {

        public TextView type;
        public TextView title;
        public TextView duration;
        public ImageView image;
        public ButtonPlayBar playBar;
        public ImageView state;
        public ImageView delete;

        public QueueViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(com.coder.ffmpeg.R.id.title);
            this.type = itemView.findViewById(R.id.type);
            this.duration = itemView.findViewById(R.id.duration);
            this.image = itemView.findViewById(com.coder.ffmpeg.R.id.image);
            this.playBar = itemView.findViewById(R.id.playbar);
            this.state = itemView.findViewById(R.id.state);
            this.delete = itemView.findViewById(R.id.delete);
        }
    }
}
