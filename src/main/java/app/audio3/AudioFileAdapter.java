/*
 * Binds a list of PlaylistItem rows to a RecyclerView. An item whose type is 10001 gets the native
 * ad layout, which the NativeAdManager fills. Every other item becomes an audio row with its name,
 * creation time, duration and a Glide thumbnail. getItemViewType passes each item's type to
 * onCreateViewHolder, and one holder class serves both layouts. Taps on a row, its menu, ringtones
 * and share views go through four listener classes to the shared ItemActionListener with codes 0
 * to 3, and each view is tagged with its item.
 */
package app.audio3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtadex.operationmusic.R;

import listener.ItemActionListener;

import ads.NativeAdManager;

import format.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import model.PlaylistItem;

public final class AudioFileAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the caller; each bind writes the row's position into its item.
     */
    public List<PlaylistItem> items;
    public Context context;
    public ItemActionListener callback;
    /**
     * Shows or hides the menu icon on audio rows; it starts true and applies from the next bind.
     */
    public boolean showMenu;
    /**
     * Time of the last accepted row tap, read and written by DebouncedClickListener, so one value
     * covers every row.
     */
    public long lastClickTime;

    public NativeAdManager helper;

    /**
     * Must be set before an ad row binds, otherwise the ad refresh is skipped for that row.
     */
    public Fragment fragment;

    public AudioFileAdapter(Context context, List<PlaylistItem> items, ItemActionListener callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        this.showMenu = true;
        helper = new NativeAdManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 10001) {
            view = LayoutInflater.from(context).inflate(R.layout.native_list_search_layout, parent, false);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.audio_file_item_view, parent, false);
        }
        return new AudioFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AudioFileViewHolder viewHolder = (AudioFileViewHolder) holder;
        PlaylistItem item = items.get(position);
        item.position = position;
        if (item.type == 10001) {
            Fragment fragment = this.fragment;
            if (fragment != null) {
                helper.refreshAdInFragment(fragment, viewHolder.itemView);
            }
            return;
        } else {
            // Artists are appended after " - " only when non-empty, so an item without artists
            // shows just its title.
            String name = item.media.getTitle() + (TextUtils.isEmpty(item.media.getArtists()) ? "" : (" - " + item.media.getArtists()));
            viewHolder.nameView.setText(name);
            // Prints a two-digit month, day and year with a 12-hour clock and an AM/PM marker.
            viewHolder.timeView.setText("" + new SimpleDateFormat("MM/dd/yy hh:mma").format(new Date(item.media.getCreatetime())));
            // The cast applies before the division, so the value becomes an int and then
            // truncates, e.g. 185999 becomes 185.
            viewHolder.durationView.setText(TimeFormatter.formatDuration((int) item.media.getDuration() / 1000));
            // Uses the media path itself when no default thumbnail path is set; the placeholder
            // shows while Glide loads.
            String thumbPath = TextUtils.isEmpty(item.media.getThumbnailsPathDefault()) ? item.media.getMediaPath() : item.media.getThumbnailsPathDefault();
            viewHolder.iconView.setVisibility(View.VISIBLE);
            Glide.with(context).load(thumbPath).centerCrop().placeholder(R.mipmap.item_default).into(viewHolder.iconView);

            // Both branches set every visual property because holders are recycled; leaving one
            // out would carry a previous row's highlight over.
            if (item.selected) {
                viewHolder.expendView.setVisibility(View.VISIBLE);
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_item_bg));
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_main));
                viewHolder.timeView.setTextColor(context.getResources().getColor(R.color.color_main));
                viewHolder.durationView.setTextColor(context.getResources().getColor(R.color.color_main));
            } else {
                viewHolder.expendView.setVisibility(View.GONE);
                viewHolder.itemView.setBackgroundColor(0);
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_title));
                viewHolder.timeView.setTextColor(context.getResources().getColor(R.color.color_des));
                viewHolder.durationView.setTextColor(context.getResources().getColor(R.color.color_des));
            }
        }

        // New listeners are attached on every bind; each one holds only the adapter, and the item
        // travels in the view's tag.
        if (item.type != 10001) {
            viewHolder.itemView.setTag(item);
            viewHolder.itemView.setOnClickListener(new DebouncedClickListener(this));

            viewHolder.menuView.setTag(item);
            viewHolder.menuView.setOnClickListener(new SecondActionClickListener(this));
            if (showMenu) {
                viewHolder.menuView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.menuView.setVisibility(View.GONE);
            }
            viewHolder.ringtonesView.setTag(item);
            viewHolder.ringtonesView.setOnClickListener(new ThirdActionClickListener(this));

            viewHolder.shareView.setTag(item);
            viewHolder.shareView.setOnClickListener(new FourthActionClickListener(this));

        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Serves the ad and audio layouts alike; its widget fields are used only for audio rows.
     */
    public final class AudioFileViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView durationView;
        public ImageView menuView;
        public ImageView iconView;
        public View expendView;
        public View ringtonesView;
        public View shareView;

        public AudioFileViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.name);
            timeView = v.findViewById(com.coder.ffmpeg.R.id.time);
            durationView = v.findViewById(R.id.duration);
            menuView = v.findViewById(R.id.menu);
            iconView = v.findViewById(com.coder.ffmpeg.R.id.icon);
            expendView = v.findViewById(R.id.expend);
            ringtonesView = v.findViewById(R.id.ringtones);
            shareView = v.findViewById(R.id.share);
        }
    }
}
