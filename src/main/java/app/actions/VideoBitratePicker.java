/*
 * Opens a bitrate choice dialog for the video queue when its bitrate picker starts. onStart builds
 * ten fixed bitrates, labels each, and preselects the one equal to the activity's bitrate. It
 * hands labels and values to PickerDialog with a VideoBitrateSelectListener, which also updates
 * the queued items.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.VideoQueueActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import ui.dialog.PickerDialog;

import java.util.ArrayList;

public final class VideoBitratePicker implements PickerTextView.OnStartListener {
    public final VideoQueueActivity activity;

    public VideoBitratePicker(VideoQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        float currentBitrate = activity.bitrate;
        PickerTextView bitrateText = activity.bitratePicker;

        ArrayList<Float> bitrates = new ArrayList<>();
        bitrates.add(65F);
        bitrates.add(85F);
        bitrates.add(100F);
        bitrates.add(115F);
        bitrates.add(130F);
        bitrates.add(165F);
        bitrates.add(175F);
        bitrates.add(190F);
        bitrates.add(225F);
        bitrates.add(245F);

        ArrayList<String> labels = new ArrayList<>();
        for (float f : bitrates) {
            // Float concatenation gives labels such as "245.0kb/s" for 245F, and each label keeps
            // the index of its value.
            labels.add(f + "kb/s");
        }

        // The Float unboxes for a numeric compare. If nothing matches, for example 64F, index 0
        // (65 kb/s) stays selected.
        int selected = 0;
        for (int i = 0; i < labels.size(); i++) {
            if (bitrates.get(i) == currentBitrate) {
                selected = i;
                break;
            }
        }

        PickerDialog.showPicker(activity, bitrateText.getTitle(), labels, selected, new VideoBitrateSelectListener(activity, bitrateText, labels, bitrates));
    }
}
