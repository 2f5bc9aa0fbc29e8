/*
 * Lists ringtone categories, each row showing a localized title and an icon chosen by matching the
 * entry's name against fixed category strings. Drag reordering is supported through
 * ItemMoveListener. Binding tags each row with its IndexedNameEntry and forwards clicks to the
 * single listener given at construction. onItemMove reorders the shared list in place and only
 * then notifies RecyclerView, which keeps the data and the displayed order in step. getTypeIcon
 * and getTypeTitle check the same names in the same order, so a name added to one but not the
 * other would give a row with a mismatched icon or title.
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

import java.util.Collections;
import java.util.List;

import model.IndexedNameEntry;

/**
 * 铃声分类adapter
 */
public final class RingtoneTypeAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    public View.OnClickListener clickListener;

    public Context context;

    public List<IndexedNameEntry> items;


    /**
     * The list is kept by reference, so onItemMove reorders the caller's own list.
     */
    public RingtoneTypeAdapter(Context context, List items, View.OnClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ringstones_paper_details_item_view, parent, false);
        return new TypeViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Unmatched names, null included, fall back to the title "New", because each check calls
        // equals on the literal rather than on the name.
        final IndexedNameEntry item = items.get(position);

        ((TypeViewHolder) holder).name.setText(String.valueOf(getTypeTitle(context, item.getName())));

        // For an unmatched name, getTypeIcon gives -1 here rather than a real resource id, and the
        // placeholder is what the row starts with.
        Glide.with(context).load(getTypeIcon(item.getName())).centerCrop().placeholder(R.mipmap.item_default).into(((TypeViewHolder) holder).icon);

        ((TypeViewHolder) holder).itemView.setTag(item);
        ((TypeViewHolder) holder).itemView.setOnClickListener(view -> {
            // The listener receives the row view itself, whose tag holds the entry set just above.
            clickListener.onClick(view);
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Moves one entry by swapping it step by step with its neighbour, which shifts every entry
     * between the two positions by one place. Example: fromPos 1 and toPos 3 swap (1,2) and then
     * (2,3), so [A,B,C,D] becomes [A,C,D,B]. Equal positions do no swaps but still notify.
     */
    @Override
    public final void onItemMove(final int fromPos, final int toPos) {
        int i;
        if (fromPos < toPos) {
            for (i = fromPos; i < toPos; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (i = fromPos; i > toPos; i--) {
                Collections.swap(items, i, i - 1);
            }
        }

        // 通知列表条目已移动
        notifyItemMoved(fromPos, toPos);
    }

    public final class TypeViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public TextView name;


        public TypeViewHolder(View itemView) {
            super(itemView);

            // The icon id comes from the com.coder.ffmpeg R class, while name uses the app's R.
            icon = itemView.findViewById(com.coder.ffmpeg.R.id.icon);
            name = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Returns a mipmap id for a category name, compared exactly and case-sensitively, or -1 when
     * nothing matches, including null.
     */
    private static int getTypeIcon(String type) {
        int imageId = -1;

        if ("Trending".equals(type)) {
            imageId = R.mipmap.type_trending;
        } else if ("IRingtones".equals(type)) {
            imageId = R.mipmap.type_iringtones;
        } else if ("Alarm".equals(type)) {
            imageId = R.mipmap.type_alarm;
        } else if ("Notification".equals(type)) {
            imageId = R.mipmap.type_notification;
        } else if ("Sleeping".equals(type)) {
            imageId = R.mipmap.type_sleeping;
        } else if ("Stay-home".equals(type)) {
            imageId = R.mipmap.type_stay_home;
        } else if ("Games".equals(type)) {
            imageId = R.mipmap.type_games;
        } else if ("Fitness".equals(type)) {
            imageId = R.mipmap.type_fitness;
        } else if ("Party".equals(type)) {
            imageId = R.mipmap.type_party;
        } else if ("Atmosphere".equals(type)) {
            imageId = R.mipmap.type_atmosphere;
        } else if ("Love".equals(type)) {
            imageId = R.mipmap.type_love;
        } else if ("Village".equals(type)) {
            imageId = R.mipmap.type_village;
        } else if ("Driving".equals(type)) {
            imageId = R.mipmap.type_driving;
        } else if ("Cooking-Dining".equals(type)) {
            imageId = R.mipmap.type_cooking_dining;
        }

        return imageId;
    }

    /**
     * Static and public. It resolves a category name to a localized string through the given
     * context's resources, matching names exactly as getTypeIcon does.
     */
    public static String getTypeTitle(Context context, String type) {
        // Default for any unmatched name; unlike the other titles it is a fixed literal and is not
        // localized.
        String title = "New";

        if ("Trending".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_trending);
        } else if ("IRingtones".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_iringtones);
        } else if ("Alarm".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_alarm);
        } else if ("Notification".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_notification);
        } else if ("Sleeping".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_sleeping);
        } else if ("Stay-home".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_stay_home);
        } else if ("Games".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_games);
        } else if ("Fitness".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_fitness);
        } else if ("Party".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_party);
        } else if ("Atmosphere".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_atmosphere);
        } else if ("Love".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_love);
        } else if ("Village".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_village);
        } else if ("Driving".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_driving);
        } else if ("Cooking-Dining".equals(type)) {
            title = context.getResources().getString(R.string.tab_text_cooking_dining);
        }

        return title;
    }
}
