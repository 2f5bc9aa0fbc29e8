package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import model.AudioFormat;
import ui.dialog.PickerDialog;

import java.util.ArrayList;

/**
 * Lets the user pick the cutter's output format.
 */
public final class AudioFormatPicker implements PickerTextView.OnStartListener {
    public final AudioCutterActivity activity;

    public AudioFormatPicker(AudioCutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        AudioFormat currentFormat = activity.cutter.format;
        PickerTextView formatText = activity.leftPicker;

        // This order sets the order shown and the index returned. The same list goes to the
        // listener, so the chosen index maps back to the same format.
        ArrayList<AudioFormat> formats0 = new ArrayList<>();
        formats0.add(AudioFormat.ac3);
        formats0.add(AudioFormat.wav);
        formats0.add(AudioFormat.m4a);
        formats0.add(AudioFormat.flac);
        formats0.add(AudioFormat.mp3);
        formats0.add(AudioFormat.aac);
        formats0.add(AudioFormat.wma);
        formats0.add(AudioFormat.ogg);
        formats0.add(AudioFormat.amr);

        ArrayList<String> strs = new ArrayList<>();
        for (AudioFormat f : formats0) {
            strs.add(f.toString());
        }

        // If the current format's name is not in the list, the first entry, ac3, stays selected.
        int sel = 0;
        for (int i = 0; i < strs.size(); i++) {
            // Compares by name, so cutter.format must not be null.
            if (strs.get(i).equals(currentFormat.toString())) {
                sel = i;
                break;
            }
        }

        PickerDialog.showPicker(activity, formatText.getTitle(), strs, sel, new AudioFormatSelectListener(activity, formatText, strs, formats0));
    }
}
