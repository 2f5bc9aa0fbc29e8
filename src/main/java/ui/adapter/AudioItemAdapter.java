/*
 * Binds a list of AudioItem rows to a RecyclerView and picks one of three row layouts from each
 * item's itemType: a native ad row for type 10001, a storage row for type 5, and the cutter row
 * for every other type. onCreateViewHolder inflates the layout and AudioItemViewHolder looks up
 * its child views. onBindViewHolder then fills those views from the item, or hands ad rows to the
 * NativeAdManager. Non-ad rows report clicks to callback through CutterItemClickListener and
 * CutterActionClickListener, with the item carried as the view tag.
 */
package ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtadex.operationmusic.R;
import ads.NativeAdManager;
import app.playlist.LocalSelectFragment;
import com.evtadex.operationmusic.ui.widget.ButtonPlayBar;
import com.evtadex.operationmusic.ui.widget.ProgressCheckBox;

import java.util.List;

import audio.AudioItem;
import listener.ItemActionListener;
import format.TimeFormatter;
import playback.PlayState;
import util.StringUtils;

public final class AudioItemAdapter extends RecyclerView.Adapter {

    public Context context;
    public Fragment fragment;
    /**
     * Receives row clicks through the two listener classes: code 0 for the row itself and code 1
     * for its play bar.
     */
    public ItemActionListener callback;
    /**
     * Backing list. Each item's itemType also serves as the RecyclerView view type, and its index
     * is rewritten on every bind.
     */
    public List<AudioItem> items;
    /**
     * Created once per adapter and reused to fill every ad row.
     */
    public NativeAdManager adManager;

    /**
     * The same LocalSelectFragment is both the host fragment and the action callback. The list is
     * assigned, not copied, so later changes to it show up after a notify call.
     */
    public AudioItemAdapter(Context context, LocalSelectFragment fragment, LocalSelectFragment callback, List items) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        this.fragment = fragment;
        adManager = new NativeAdManager();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning itemType directly means onCreateViewHolder receives values such as 4, 5, 100
        // or 10001 as viewType.
        return items.get(position).itemType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater;
        int layout;
        // Types 4 and 100 share the cutter layout with any unknown type; only types 5 and 10001
        // get layouts of their own.
        if (viewType == 4 || viewType == 100) {
            inflater = LayoutInflater.from(context);
            layout = R.layout.audio_cutter_item_view;
        } else if (viewType == 5) {
            inflater = LayoutInflater.from(context);
            layout = R.layout.audio_storage_item_view;
        } else if (viewType == 10001) {
            inflater = LayoutInflater.from(context);
            layout = R.layout.native_list_search_layout;
        } else {
            inflater = LayoutInflater.from(context);
            layout = R.layout.audio_cutter_item_view;
        }
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params from the XML apply.
        View itemView = inflater.inflate(layout, parent, false);
        // All three layouts use the same holder class, so any id that a layout lacks leaves that
        // holder field null.
        return new AudioItemViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AudioItemViewHolder viewHolder = (AudioItemViewHolder) holder;

        AudioItem item = this.items.get(position);
        // Keeps the item's index in step with the position it was last bound at.
        item.index = position;

        if (item.itemType == 10001) {

            // Ad rows skip all media binding; the manager fills the inflated ad layout within the
            // host fragment.
            adManager.refreshAdInFragment(fragment, viewHolder.itemView);

        } else {
            viewHolder.title.setText(item.media.getTitle());

            // Action types 2, 4, 5 and 100 also push the item's selected flag to the checkbox.
            // Types 1 and 3 only set the label, and any other value leaves the checkbox as it was.
            switch (item.actionType) {
                case 1:
                    viewHolder.checkbox.setTxt(context.getResources().getString(R.string.text_cut));
                    break;
                case 2:
                    viewHolder.checkbox.setTxt(context.getResources().getString(R.string.text_add));
                    viewHolder.checkbox.setSelected(item.selected);
                    break;
                case 3:
                    viewHolder.checkbox.setTxt(context.getResources().getString(R.string.text_reduce));
                    break;
                case 4:
                case 5:
                case 100:
                    viewHolder.checkbox.setTxt(context.getResources().getString(R.string.text_add));
                    viewHolder.checkbox.setSelected(item.selected);
                    break;
            }

            // Type 4 rows show artists, and hide the view when the string is empty. Type 5 rows
            // instead show the duration: it is cast to int and then divided by 1000 before
            // formatting, so 185000 becomes 185.
            if (item.itemType == 4) {
                if (StringUtils.isEmpty(item.media.getArtists())) {
                    viewHolder.artists.setVisibility(View.GONE);
                } else {
                    viewHolder.artists.setVisibility(View.VISIBLE);
                    viewHolder.artists.setText(item.media.getArtists());
                }

            } else if (item.itemType == 5) {
                // 仓库
                viewHolder.duration.setText(TimeFormatter.format((int) item.media.getDuration() / 1000));
            }

            // The play bar and the state icon both follow playState. The icon's visibility is set
            // in both branches, so a recycled row never keeps the previous item's state.
            viewHolder.playBar.setPlayState(item.playState);

            if (item.playState == PlayState.PLAYING) {
                viewHolder.state.setVisibility(View.VISIBLE);
            } else {
                viewHolder.state.setVisibility(View.GONE);
            }
        }

        // Only storage rows fill the type text, using the enum constant name of item.type.
        if (item.itemType == 5) {
            viewHolder.type.setText(item.type.name());
        }

        if (item.itemType != 10001) {
            // An empty thumbnail path falls back to the default path, and Glide shows item_default
            // while the image loads.
            String imagePath = TextUtils.isEmpty(item.media.getThumbnailsPath()) ? item.media.getThumbnailsPathDefault() : item.media.getThumbnailsPath();
            Glide.with(this.context)
                    .load(imagePath)
                    .centerCrop()
                    .placeholder(R.mipmap.item_default).into(viewHolder.image);

            // Progress is pushed only while downloading; otherwise the checkbox is just told that
            // downloading is false.
            viewHolder.checkbox.setDownloading(item.downloading);

            if (item.downloading) {
                viewHolder.checkbox.setProgress(item.progress);
            }
        }

        // 不是广告 可以做 点击事件
        if (item.itemType != 10001) {
            // The row and its play bar both carry the item as their tag, and a fresh pair of
            // listeners is attached on each bind.
            viewHolder.itemView.setTag(item);
            viewHolder.itemView.setOnClickListener(new CutterItemClickListener(this));

            viewHolder.playBar.setTag(item);
            viewHolder.playBar.setOnClickListener(new CutterActionClickListener(this));
        }
    }

    /**
     * Caches the row's child views so that binding avoids repeated lookups. The title, checkbox
     * and image ids come from a different R class than the other ids.
     */
    public final class AudioItemViewHolder
            extends RecyclerView.ViewHolder {

        public ImageView state;
        public ImageView image;
        public TextView type;
        public ButtonPlayBar playBar;
        public TextView title;
        public TextView duration;
        public TextView artists;
        public ProgressCheckBox checkbox;

        public AudioItemViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(com.coder.ffmpeg.R.id.title);
            this.artists = itemView.findViewById(R.id.artists);
            this.type = itemView.findViewById(R.id.type);
            this.duration = itemView.findViewById(R.id.duration);
            this.checkbox = itemView.findViewById(com.coder.ffmpeg.R.id.checkbox);
            this.image = itemView.findViewById(com.coder.ffmpeg.R.id.image);
            this.playBar = itemView.findViewById(R.id.playbar);
            this.state = itemView.findViewById(R.id.state);
        }
    }
}
