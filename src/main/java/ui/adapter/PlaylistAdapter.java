/*
 * Lists PlaylistItem rows with a title and optional artists. Both texts are colored color_main for
 * a selected item and in neutral colors otherwise. The one listener given at construction is
 * attached to every row, and each row's tag carries its PlaylistItem, so the listener tells rows
 * apart through the tag.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;
import ui.dialog.DismissThenClickListener;

import java.util.ArrayList;
import java.util.List;

import model.PlaylistItem;
import util.StringUtils;

public final class PlaylistAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<PlaylistItem> items;
    public View.OnClickListener listener;

    /**
     * The activity serves as the context, and onSelected becomes the single click listener shared
     * by all rows.
     */
    public PlaylistAdapter(AudioPlayerActivity activity, ArrayList items, DismissThenClickListener onSelected) {
        this.context = activity;
        this.items = items;
        this.listener = onSelected;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;
        PlaylistItem item = this.items.get(position);
        // Refreshed on every bind, so the item holds the position of the row it was last shown in.
        item.position = position;
        playlistViewHolder.title.setText(item.media.getTitle());

        // An empty artists string hides the view; visibility is set in both branches so that
        // recycled rows stay correct.
        if (StringUtils.isEmpty(item.media.getArtists())) {
            playlistViewHolder.artists.setVisibility(View.GONE);
        } else {
            playlistViewHolder.artists.setVisibility(View.VISIBLE);
            playlistViewHolder.artists.setText(item.media.getArtists());
        }

        // Text colors are reset in both branches because a recycled row may have shown a selected
        // item before.
        if (item.selected) {
            playlistViewHolder.title.setTextColor(context.getResources().getColor(R.color.color_main));
            playlistViewHolder.artists.setTextColor(context.getResources().getColor(R.color.color_main));
        } else {
            playlistViewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
            playlistViewHolder.artists.setTextColor(context.getResources().getColor(R.color.color_des));
        }

        playlistViewHolder.itemView.setTag(item);
        playlistViewHolder.itemView.setOnClickListener(this.listener);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.playlist_item_view, parent, false);
        return new PlaylistViewHolder(itemView);
    }

    public final class PlaylistViewHolder
            extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView artists;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(com.coder.ffmpeg.R.id.title);
            this.artists = itemView.findViewById(R.id.artists);
        }
    }
}
