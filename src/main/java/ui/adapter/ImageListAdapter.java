/*
 * Shows MediaItem thumbnails, with each row being a single ShapeableImageView inflated from
 * result_image_item_view. Binding loads the item's default thumbnail path with Glide and uses
 * item_default as the placeholder.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.evtadex.operationmusic.R;
import app.state.MediaItem;

import java.util.List;

public final class ImageListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<MediaItem> items;

    public ImageListAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id, so an id names a slot in the list rather than a
        // particular MediaItem.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // The cast relies on the root of result_image_item_view being a ShapeableImageView.
        ShapeableImageView imageView = (ShapeableImageView) imageViewHolder.itemView;

        Glide.with(context)
                .load(items.get(position).getThumbnailsPathDefault())
                .placeholder(R.mipmap.item_default).into(imageView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.result_image_item_view, parent, false);
        return new ImageViewHolder(itemView);
    }

    /**
     * Holds no view references because the item view itself is the image.
     */
    public final class ImageViewHolder
            extends RecyclerView.ViewHolder {
        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
