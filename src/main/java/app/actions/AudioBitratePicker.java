package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import ui.dialog.PickerDialog;

import java.util.ArrayList;

/**
 * Lets the user pick the cutter's output bitrate.
 */
public final class AudioBitratePicker implements PickerTextView.OnStartListener {
    public final AudioCutterActivity activity;

    public AudioBitratePicker(AudioCutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        float currentBitrate = activity.cutter.bitrate;
        PickerTextView formatText = activity.rightPicker;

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

        PickerDialog.showPicker(activity, formatText.getTitle(), strs, sel, new AudioBitrateSelectListener(activity, formatText, strs, formats0));
    }
}
