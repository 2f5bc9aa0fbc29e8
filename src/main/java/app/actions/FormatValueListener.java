/*
 * Applies a bitrate chosen in the dialog that FormatPickerStartListener opens. It sets the
 * picker's text to the chosen label, stores the value as the activity's bitrate, and rebinds all
 * queued rows. Unlike FormatSwitchSelectionListener, it writes nothing onto the items themselves.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.FormatSwitchActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import app.player.AudioQueueItem;
import ui.adapter.QueueAdapter;
import ui.dialog.PickerDialog;

import java.util.ArrayList;
import java.util.List;

public final class FormatValueListener implements PickerDialog.ValueSelectListener {
    public final FormatSwitchActivity activity;
    public final PickerTextView view;
    public final List titles;
    public final List values;

    public FormatValueListener(FormatSwitchActivity activity,
                        PickerTextView view, ArrayList titles, ArrayList values) {
        this.activity = activity;
        this.view = view;
        this.titles = titles;
        this.values = values;
    }

    @Override
    public void onValueSelected(int which) {
        String item = (String) titles.get(which);
        view.setTxt(item);
        // values holds Float objects, and the cast unboxes them, so index 5 gives 165.0.
        activity.bitrate = (float) values.get(which);
        QueueAdapter adapter = activity.adapter;
        // A null adapter or an empty item list skips the rebind, and only activity.bitrate
        // changes.
        if (null != adapter) {
            List<AudioQueueItem> items = adapter.items;
            if (null != items && items.size() > 0) {
                activity.adapter.notifyItemRangeChanged(0, items.size());
            }
        }
    }
}
