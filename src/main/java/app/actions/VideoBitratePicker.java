package app.actions;

import com.evtadex.operationmusic.ui.activity.VideoQueueActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import ui.dialog.PickerDialog;

import java.util.ArrayList;

/**
 * Lets the user pick a bitrate for every item in the video queue.
 */
public final class VideoBitratePicker implements PickerTextView.OnStartListener {
    public final VideoQueueActivity activity;

    public VideoBitratePicker(VideoQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        float currentBitrate = activity.bitrate;
        PickerTextView formatText = activity.bitratePicker;

        ArrayList<Float> formats0 = new ArrayList<>();
        formats0.add(65F);
        formats0.add(85F);
        formats0.add(100F);
        formats0.add(115F);
        formats0.add(130F);
        formats0.add(165F);
        formats0.add(175F);
        formats0.add(190F);
        formats0.add(225F);
        formats0.add(245F);

        ArrayList<String> strs = new ArrayList<>();
        for (float f : formats0) {
            // A float joins as a decimal, so 65F becomes the label "65.0kb/s".
            strs.add(f + "kb/s");
        }

        // A current bitrate that is not exactly one of these values leaves the first entry, 65,
        // selected.
        int sel = 0;
        for (int i = 0; i < strs.size(); i++) {
            // Compares the float values, not the labels. The Float is unboxed before the
            // comparison.
            if (formats0.get(i) == currentBitrate) {
                sel = i;
                break;
            }
        }

        PickerDialog.showPicker(activity, formatText.getTitle(), strs, sel, new VideoBitrateSelectListener(activity, formatText, strs, formats0));
    }
}
