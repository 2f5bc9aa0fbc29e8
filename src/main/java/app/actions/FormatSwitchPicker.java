package app.actions;

import com.evtadex.operationmusic.ui.activity.FormatSwitchActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import model.AudioFormat;
import ui.dialog.PickerDialog;

import java.util.ArrayList;

/**
 * Lets the user pick the target format on the format switch screen.
 */
public final class FormatSwitchPicker implements PickerTextView.OnStartListener {
    public final FormatSwitchActivity activity;

    public FormatSwitchPicker(FormatSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        AudioFormat currentFormat = activity.format;
        PickerTextView formatText = activity.formatPicker;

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
            // Compares by name, so activity.format must not be null.
            if (strs.get(i).equals(currentFormat.toString())) {
                sel = i;
                break;
            }
        }

        PickerDialog.showPicker(activity, formatText.getTitle(), strs, sel, new FormatSwitchSelectionListener(activity, formatText, strs, formats0));
    }
}
