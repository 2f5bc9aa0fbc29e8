/*
 * Shows a popup menu for one media item, with its title, optional artists, and five actions. Each
 * action tags the tapped view with the item and calls the shared ItemActionListener with a numeric
 * code. The codes are 0 ringtones, 1 share, 2 cut, 3 download and 4 like. The like action also
 * changes the item and posts it on EventBus. Download reports only when the file is not already
 * present.
 */
package ui.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtadex.operationmusic.R;

import listener.ItemActionListener;
import app.state.MediaItem;
import org.greenrobot.eventbus.EventBus;
import util.FileUtils;
import util.StringUtils;

public final class MediaMenuDialog {

    public static void show(final Activity activity, final MediaItem item, final ItemActionListener listener) {
        final View root = LayoutInflater.from(activity).inflate(R.layout.dialog_media_menu, null, false);
        final PopupWindow popup = PopupHelper.showPopup(activity, root, null);

        new Handler();

        TextView name = root.findViewById(R.id.name);
        name.setText(item.getTitle());

        TextView artists = root.findViewById(R.id.artists);
        // Empty artists hide the row entirely with GONE, so it takes no space instead of showing a
        // blank line.
        if (!StringUtils.isEmpty(item.getArtists())) {
            artists.setText(item.getArtists());
            artists.setVisibility(View.VISIBLE);
        } else {
            artists.setText("");
            artists.setVisibility(View.GONE);
        }

        root.findViewById(R.id.ringstones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // The item travels on the view's tag; the listener must read it from v rather than
                // from a parameter.
                v.setTag(item);
                listener.onAction(v, 0);
            }
        });

        root.findViewById(R.id.cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                v.setTag(item);
                listener.onAction(v, 2);
            }
        });

        final ImageView likeImageView = root.findViewById(R.id.likeImage);
        // The icon reflects the like state at the moment the menu opens.
        likeImageView.setImageResource(item.isLike() ? R.mipmap.menu_liked : R.mipmap.menu_like);
        root.findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like flag and icon together. The changed item is then posted on
                // EventBus before the listener gets code 4.
                if (item.isLike()) {
                    likeImageView.setImageResource(R.mipmap.menu_like);
                    item.setLike(false);
                } else {
                    likeImageView.setImageResource(R.mipmap.menu_liked);
                    item.setLike(true);
                }
                EventBus.getDefault().post(item);
                v.setTag(item);
                listener.onAction(v, 4);
                // Unlike the other actions, this one dismisses after notifying rather than before.
                popup.dismiss();
            }
        });

        final ImageView downloadImageView = root.findViewById(R.id.downloadImage);
        // The icon shows whether the media file exists when the menu opens.
        downloadImageView.setImageResource(FileUtils.exists(item.getMediaPath()) ? R.mipmap.downloaded : R.mipmap.download);
        root.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(item);
                // Existence is rechecked at tap time; if the file is already there, the tap just
                // closes the menu without calling the listener.
                if (!FileUtils.exists(item.getMediaPath())) {
                    listener.onAction(v, 3);
                }
                popup.dismiss();
            }
        });

        root.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                v.setTag(item);
                listener.onAction(v, 1);
            }
        });

    }

}
