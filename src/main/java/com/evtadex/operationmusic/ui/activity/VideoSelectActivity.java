/*
 * Lets the user pick videos from a three-column grid and collects the picks in a horizontal strip
 * of selected entries. VideoLoadTask loads the grid on a new thread, once the permission check
 * passes or after the permission is granted with request code 2. Tapping a grid item toggles its
 * checked flag and keeps selectedItems and the strip in step, matching entries by path. The other
 * menu action opens a preview. toMediaItems turns the selection into MediaItem objects for other
 * screens. The "target" extra is stored in target; VideoQueueActivity sends 100.
 */
package com.evtadex.operationmusic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtadex.operationmusic.R;

import listener.ItemActionListener;

import app.actions.ExitAdToolbarActivity;
import app.actions.VideoLoadTask;
import app.actions.VideoSelectItemDecoration;
import app.actions.VideoSelectClickListener;

import app.state.MediaItem;

import ads.InterstitialAdManager;

import permission.PermissionHelper;

import schedule.Logger;

import util.PermissionUtils;

import video.SelectedVideo;
import video.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectActivity extends ExitAdToolbarActivity implements PermissionHelper.Callbacks, ItemActionListener {
    public RecyclerView recyclerView;
    public View startButton;
    /**
     * The grid uses the top-level ui.adapter.FileSelectAdapter, which is a different class from
     * the inner FileSelectAdapter that backs the selected strip. It is null-checked before each
     * use.
     */
    public ui.adapter.FileSelectAdapter gridAdapter;
    public FileSelectAdapter selectedAdapter;

    public Handler handler = new Handler();
    /**
     * This same list object is the inner adapter's items, so each change to it must be followed by
     * a matching notify call on selectedAdapter.
     */
    public ArrayList<SelectedVideo> selectedItems = new ArrayList<>();
    /**
     * Starts at DEFAULT_TARGET, then onCreate replaces it with the "target" extra, or -1 when that
     * extra is absent.
     */
    public int target = DEFAULT_TARGET;

    public static final int DEFAULT_TARGET = 0;

    @Override
    public boolean needsConfirmation() {
        return true;
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.text_video_to_music);
    }

    @Override
    public View createContentView(ViewGroup viewGroup) {
        return LayoutInflater.from(this).inflate(R.layout.activity_file_selected, viewGroup,false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each side of every cell gets the gap, so neighbouring cells end up two gaps
                // apart.
                int gap = getResources().getDimensionPixelOffset(R.dimen.gap);
                outRect.left = gap;
                outRect.right = gap;
                outRect.top = gap;
                outRect.bottom = gap;
            }
        });
        // If the check fails, loading waits for onPermissionsGranted with request code 2.
        if(PermissionUtils.check(this, getResources().getString(R.string.label_required_permissions_video))) {
            new Thread(new VideoLoadTask(this)).start();
        }
        View selectedLayout = findViewById(R.id.selectedLayout);
        RecyclerView selected = selectedLayout.findViewById(R.id.selected);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selected.setLayoutManager(manager);
        selected.addItemDecoration(new VideoSelectItemDecoration(this));
        // The strip scrolls horizontally and is backed by selectedItems, with an
        // ItemRemoveClickListener for this activity as its listener.
        selectedAdapter = new FileSelectAdapter(this, selectedItems, new ItemRemoveClickListener(this));
        selected.setAdapter(selectedAdapter);

        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new VideoSelectClickListener(this));

        if(getIntent() != null) {
            target = getIntent().getIntExtra("target", -1);
        }
        InterstitialAdManager adManager = InterstitialAdManager.getInstance(this);
        if(adManager.isAdLoaded()) {
            InterstitialAdManager.getInstance(this).showAd(this, new EmptyRunnable());
        } else {
            InterstitialAdManager.getInstance(this).loadAd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is handed to PermissionHelper with this activity as the callbacks, which
        // leads on to onPermissionsGranted or onPermissionsDenied.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        Logger.log("onPermissionsGranted " + requestCode);
        if (requestCode == 2) {
            new Thread(new VideoLoadTask(this)).start();
        }
    }

    @Override
    public void onPermissionsDenied() {
    }

    /**
     * Compares paths with equals in a linear scan and stops at the first match. An empty list
     * gives false.
     */
    public static boolean containsItem(VideoItem item, ArrayList<SelectedVideo> files) {
        boolean found = false;
        for (SelectedVideo file : files) {
            if (file.path.equals(item.path)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Builds one MediaItem per selected entry, in the order of the selection, with id 0 and kind
     * 3. The entry's extra is used as the default thumbnail path.
     */
    public static ArrayList<MediaItem> toMediaItems(ArrayList<SelectedVideo> selected) {
        ArrayList<MediaItem> list = new ArrayList<>();
        for (SelectedVideo item : selected) {
            MediaItem media = new MediaItem();
            media.setId(0L);
            media.setDuration(item.duration);
            media.setMediaPath(item.path);
            media.setTitle(item.name);
            media.setKind(3);
            media.setThumbnailsPathDefault(item.extra);
            list.add(media);
        }
        return list;
    }

    @Override
    public void onItemMenuClick(View anchor, int selectMenuId) {
        // Menu 0 toggles the selection of the tapped grid item and menu 1 opens a preview. An
        // anchor without a tag does nothing.
        VideoItem item = (VideoItem) anchor.getTag();
        if(item == null) return;
        if(selectMenuId == 0) {
            if (item.checked) {
                item.checked = false;
                boolean contains = containsItem(item, selectedItems);
                if (contains) {
                    // position is the index of the first entry with this path. Since contains is
                    // already true, the loop always finds it.
                    int position = 0;
                    ArrayList<SelectedVideo> list = selectedItems;
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).path.equals(item.path)) {
                                position = i;
                                break;
                            }
                        }
                    }
                    ArrayList<SelectedVideo> cache = selectedItems;
                    ArrayList<SelectedVideo> files = new ArrayList<>();
                    // All entries with this path are collected and removed together, while the
                    // adapter is told about the first position only.
                    for (SelectedVideo file : cache) {
                        if (file.path.equals(item.path)) {
                            files.add(file);
                        }
                    }
                    cache.removeAll(files);
                    if (selectedAdapter != null) {
                        selectedAdapter.notifyItemRemoved(position);
                    }
                    ArrayList<SelectedVideo> videos = selectedItems;
                    if (videos != null && videos.size() > 0) {
                        // Positions are renumbered after the removal. For example, removing index
                        // 1 of 3 moves the old index-2 entry to position 1.
                        for (int i = 0; i < videos.size(); i++) {
                            videos.get(i).position = i;
                        }
                    }
                }
            } else {
                item.checked = true;
                boolean contains = containsItem(item, selectedItems);
                // The path check keeps a re-checked video from being added to the strip twice.
                if (!contains) {
                    SelectedVideo video = new SelectedVideo();
                    video.path = item.path;
                    video.name = item.title;
                    video.duration = item.duration;
                    selectedItems.add(video);
                    if (selectedAdapter != null) {
                        // n is the index of the added entry.
                        int n = selectedItems.size() - 1;
                        selectedAdapter.notifyItemInserted(n);
                    }
                }
            }
            if(gridAdapter != null) {
                // The grid cell is refreshed at the item's position so its checked state is
                // redrawn in both branches.
                gridAdapter.notifyItemChanged(item.position);
            }
        } else if(selectMenuId == 1) {
            // The preview receives only the video path, under the "path" extra.
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putExtra("path", item.path);
            startActivity(intent);
        }
    }

    /**
     * Adapter for the strip of selected videos. It is an inner class, and items is the same list
     * as the activity's selectedItems.
     */
    public final class FileSelectAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<SelectedVideo> items;
        public ItemActionListener listener;

        public FileSelectAdapter(Context context, ArrayList<SelectedVideo> items, ItemRemoveClickListener listener) {
            this.context = context;
            this.items = items;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.file_checked_item_view, parent, false);
            return new FileViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FileViewHolder holder = (FileViewHolder) viewHolder;
            SelectedVideo item = items.get(position);
            // Binding writes the current index back into the entry, so an entry's stored position
            // follows the latest bind.
            item.position = position;
            // The thumbnail is loaded by Glide straight from the video path, with item_default
            // shown while it loads.
            Glide.with(context).load(item.path).placeholder(R.mipmap.item_default).into(holder.icon);
            // The entry is put on the delete button as its tag so the click handler can tell which
            // entry was tapped. A new RemoveClickDelegate is set on every bind.
            holder.deleteButton.setTag(item);
            holder.deleteButton.setOnClickListener(new RemoveClickDelegate(this));
        }

        /**
         * Holds the thumbnail view and the delete button of one strip cell.
         */
        public final class FileViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public ImageView deleteButton;

            public FileViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            }
        }
    }
}
