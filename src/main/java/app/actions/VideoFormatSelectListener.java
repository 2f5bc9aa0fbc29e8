/*
 * Applies the format picked for the video queue. The label at the chosen index is shown in the
 * picker view, the AudioFormat at the same index becomes the activity's format, and that format is
 * copied into each queued item.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.VideoQueueActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import model.AudioFormat;
import app.player.VideoQueueItem;
import ui.dialog.PickerDialog;

import java.util.ArrayList;
import java.util.List;

public final class VideoFormatSelectListener implements PickerDialog.ValueSelectListener {
    public final VideoQueueActivity activity;
    public final PickerTextView view;
    public final List<String> titles;
    public final List<AudioFormat> values;

    public VideoFormatSelectListener(VideoQueueActivity activity, PickerTextView view, ArrayList<String> titles, ArrayList<AudioFormat> values) {
        this.activity = activity;
        this.view = view;
        this.titles = titles;
        this.values = values;
    }

    @Override
    public void onValueSelected(int val) {
        view.setTxt(titles.get(val));
        activity.format = values.get(val);
        AudioFormat format = activity.format;

        // With no adapter, a null list or an empty list, only the activity's format changes.
        // Otherwise every queued item takes the format and all rows are refreshed in one range
        // notification.
        if (activity.adapter != null) {
            List<VideoQueueItem> tasks = activity.adapter.items;
            if (tasks !=null && tasks.size() > 0) {
                for (VideoQueueItem item : tasks) {
                    item.format = format;
                }
                activity.adapter.notifyItemRangeChanged(0, tasks.size());
            }
        }
    }
}
