/*
 * Shows a bottom popup menu of actions for one playlist item and reports the chosen action to an
 * ItemActionListener. Each button dismisses the popup, stores the item in the clicked view's tag
 * and calls the listener with an integer action code. Delete first asks for confirmation through
 * AskDialog. The popup itself comes from PopupHelper, which handles dimming and outside-tap
 * dismissal.
 */
package ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import listener.ItemActionListener;
import com.evtadex.operationmusic.R;
import model.PlaylistItem;

public final class AudioFileMenu {
    /**
     * Action codes are not in button order: ringstones 0, share 1, fileinfo 2, rename 3, delete 4,
     * cut 5, so a listener switching on the code must use these values.
     */
    public static void showAudioFileMenu(final Activity activity, final PlaylistItem item, final ItemActionListener listener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_audio_file_menu, null, false);
        final PopupWindow popupWindow =  PopupHelper.showPopup(activity, contentView, null);

        contentView.findViewById(R.id.ringstones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The item travels only through the view tag, so the listener reads it with
                // view.getTag().
                view.setTag(item);
                listener.onItemAction(view, 0);
            }
        });

        contentView.findViewById(R.id.fileinfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                view.setTag(item);
                listener.onItemAction(view, 2);
            }
        });

        contentView.findViewById(R.id.rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                view.setTag(item);
                listener.onItemAction(view, 3);
            }
        });

        contentView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                view.setTag(item);
                listener.onItemAction(view, 1);
            }
        });

        contentView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu stays open while AskDialog is shown; the inner onClick parameter
                // shadows the outer view, so the item is tagged onto the view AskDialog passes to
                // its listener.
                AskDialog.show(activity, activity.getResources().getString(R.string.text_delete), activity.getResources().getString(R.string.text_delete_request), activity.getResources().getString(R.string.text_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        view.setTag(item);
                        listener.onItemAction(view, 4);
                    }
                });
            }
        });

        contentView.findViewById(R.id.cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                view.setTag(item);
                listener.onItemAction(view, 5);
            }
        });

        // The title view is looked up by an id from com.coder.ffmpeg.R, not the app's own R class.
        TextView title = contentView.findViewById(com.coder.ffmpeg.R.id.title);
        title.setText(item.media.getTitle());
    }
}
