/*
 * Applies the index chosen in the cutter's format dialog. The label at that index is shown in the
 * picker view, and the AudioFormat at the same index becomes the cutter's output format.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import model.AudioFormat;
import ui.dialog.PickerDialog;

import java.util.ArrayList;
import java.util.List;

public final class AudioFormatSelectListener implements PickerDialog.ValueSelectListener {
    public final AudioCutterActivity activity;
    public final PickerTextView view;
    public final List<String> titles;
    public final List<AudioFormat> values;

    public AudioFormatSelectListener(AudioCutterActivity activity, PickerTextView view, ArrayList<String> titles, ArrayList<AudioFormat> values) {
        this.activity = activity;
        this.view = view;
        this.titles = titles;
        this.values = values;
    }

    @Override
    public void onValueSelected(int val) {
        // Both lists are read at val, so they must stay index-aligned as the picker built them.
        view.setTxt(titles.get(val));
        activity.cutter.format = values.get(val);
    }
}
