/*
 * Applies the index chosen in the cutter's bitrate dialog. The label at that index goes into the
 * picker view, and the Float at the same index becomes the cutter's bitrate.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import ui.dialog.PickerDialog;

import java.util.ArrayList;
import java.util.List;

public final class AudioBitrateSelectListener implements PickerDialog.ValueSelectListener {
    public final AudioCutterActivity activity;
    public final PickerTextView view;
    public final List<String> titles;
    public final List<Float> values;

    public AudioBitrateSelectListener(AudioCutterActivity activity, PickerTextView view, ArrayList<String> titles, ArrayList<Float> values) {
        this.activity = activity;
        this.view = view;
        this.titles = titles;
        this.values = values;
    }

    @Override
    public void onValueSelected(int val) {
        // val indexes both lists, so they must have the same length and order that the picker
        // built.
        view.setTxt(titles.get(val));
        activity.cutter.bitrate = (values.get(val));
    }
}
