/*
 * RecyclerView adapter that renders QueueEntry rows for the song list fragments. Each entry's type
 * is its view type. Type 0 rows get the search item layout, title, artists, cover and playing
 * highlight, plus three click listeners that report actions 0, 1 and 2 to the shared
 * ItemActionListener. Binding records each entry's position so playback callbacks can later
 * refresh that single row. The entry list is kept by reference, so callers that change it must
 * notify the adapter themselves.
 */
package app.songlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listener.ItemActionListener;
import queue.QueueEntry;
import util.StringUtils;

import com.bumptech.glide.Glide;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.PlayingStateView;

import java.util.ArrayList;
import java.util.List;

public final class SongListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<QueueEntry> items;
    public ItemActionListener listener;
    /**
     * Time of the last accepted debounced click, shared by the DebouncedItemClickListener of every
     * row.
     */
    public long lastClickTime;

    public SongListAdapter(Context context, List<QueueEntry> items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Same as the other constructor, with the listener and list arguments swapped.
     */
    public SongListAdapter(Context context, ItemActionListener listener, List<QueueEntry> items) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // An entry's type doubles as its view type: 100 yields a bare View, and any other value
        // yields the inflated row.
        return this.items.get(position).type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // View type 100 gets no inflated layout
        View itemView = viewType == 100 ? new View(this.context) : LayoutInflater.from(this.context).inflate(R.layout.search_item_view, parent, false);
        // A bare View has none of the looked-up children, so its holder fields are null;
        // onBindViewHolder touches them only for type 0.
        return new SongListAdapter.SongViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongListAdapter.SongViewHolder viewHolder;
        QueueEntry entry;
        viewHolder = (SongListAdapter.SongViewHolder)holder;
        entry = this.items.get(position);
        // Stored so that BaseSongListFragment.onStateChanged can refresh this row by position.
        entry.position = position;
        if (entry.type == 0) {
            viewHolder.titleView.setText(entry.mediaItem.getTitle());
            // The artists line is set to GONE when empty, so it takes no layout space.
            if (!StringUtils.isEmpty(entry.mediaItem.getArtists())) {
                viewHolder.artistsView.setText(entry.mediaItem.getArtists());
                viewHolder.artistsView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.artistsView.setVisibility(View.GONE);
            }

            Glide.with(this.context).load(entry.mediaItem.getCoverUrl()).placeholder(R.mipmap.item_default).into(viewHolder.cover);
            // Kind 3 media show no menu button.
            if (entry.mediaItem.getKind() == 3) {
                viewHolder.menuView.setVisibility(View.GONE);
            } else {
                viewHolder.menuView.setVisibility(View.VISIBLE);
            }

            // Every bound row gets its state, visibility and both colours set, because recycled
            // holders keep the values of the row they showed before.
            viewHolder.playingState.setState(entry.state);
            if (entry.playing) {
                viewHolder.playingState.setVisibility(View.VISIBLE);
                viewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.color_main));
                viewHolder.artistsView.setTextColor(this.context.getResources().getColor(R.color.color_main));
            } else {
                viewHolder.playingState.setVisibility(View.GONE);
                viewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.color_title));
                viewHolder.artistsView.setTextColor(this.context.getResources().getColor(R.color.color_des));
            }
        }

        // New listener objects are attached on each bind, and each tag carries the entry so the
        // fragment can tell which row was tapped. The row itself gives action 0, the menu view
        // action 1 with a 500 ms debounce, and the free view action 2.
        if (entry.type == 0) {
            viewHolder.menuView.setTag(entry);
            viewHolder.menuView.setOnClickListener(new DebouncedItemClickListener(this));
            viewHolder.itemView.setTag(entry);
            viewHolder.itemView.setOnClickListener(new PlayButtonClickListener(this));
            viewHolder.freeView.setTag(entry);
            viewHolder.freeView.setOnClickListener(new MenuClickListener(this));
        }

    }

    public final class SongViewHolder extends RecyclerView.ViewHolder {
        public PlayingStateView playingState;
        public TextView titleView;
        public TextView artistsView;
        public ImageView cover;
        public ImageView menuView;
        public ImageView freeView;

        /**
         * Any lookup that finds nothing, as for the bare type-100 View, leaves its field null.
         */
        public SongViewHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(com.coder.ffmpeg.R.id.image);
            this.titleView = itemView.findViewById(com.coder.ffmpeg.R.id.title);
            this.artistsView = itemView.findViewById(R.id.artists);
            this.menuView = itemView.findViewById(R.id.menu);
            this.playingState = itemView.findViewById(R.id.state);
            this.freeView = itemView.findViewById(R.id.free);
        }
    }

}
