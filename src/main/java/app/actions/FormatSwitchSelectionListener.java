/*
 * Applies an index chosen in a PickerDialog. It shows the matching title on the picker view,
 * stores the matching AudioFormat as the activity's format, copies that format onto each queued
 * item, and asks the adapter to rebind those rows.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.FormatSwitchActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import model.AudioFormat;
import app.player.AudioQueueItem;
import ui.adapter.QueueAdapter;
import ui.dialog.PickerDialog;

import java.util.ArrayList;
import java.util.List;

public final class FormatSwitchSelectionListener implements PickerDialog.ValueSelectListener {
    public final FormatSwitchActivity activity;
    public final PickerTextView view;
    public final List titles;
    public final List values;

    public FormatSwitchSelectionListener(FormatSwitchActivity activity,
                                  PickerTextView view, ArrayList titles, ArrayList values) {
        this.activity = activity;
        this.view = view;
        this.titles = titles;
        this.values = values;
    }

    @Override
    public void onValueSelected(int which) {
        // titles and values are indexed in parallel, so which must be valid for both lists.
        String item = (String) titles.get(which);
        view.setTxt(item);
        activity.format = (AudioFormat) values.get(which);
        AudioFormat format = activity.format;
        QueueAdapter adapter = activity.adapter;
        if (null != adapter) {
            List<AudioQueueItem> items = adapter.items;
            // A null adapter or an empty item list skips the copy and the rebind, and only the
            // activity's format changes.
            if (null != items && items.size() > 0) {
                for (AudioQueueItem entry : items) {
                    entry.format = format;
                }
                // Rebinds rows 0 to n-1, so three items give notifyItemRangeChanged(0, 3).
                activity.adapter.notifyItemRangeChanged(0, items.size());
            }
        }
    }
}
