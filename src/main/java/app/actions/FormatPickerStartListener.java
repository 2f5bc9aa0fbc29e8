/*
 * Opens a PickerDialog offering ten fixed bitrate values with "kb/s" labels, preselecting the one
 * equal to the activity's current bitrate. It hands the labels and values to FormatValueListener,
 * which applies the choice.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.FormatSwitchActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import ui.dialog.PickerDialog;

import java.util.ArrayList;

public final class FormatPickerStartListener implements PickerTextView.PickerListener {
    public final FormatSwitchActivity activity;

    public FormatPickerStartListener(FormatSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        float currentBitrate = activity.bitrate;
        PickerTextView view = activity.bitratePicker;

        ArrayList<Float> values = new ArrayList<>();
        values.add(65F);
        values.add(85F);
        values.add(100F);
        values.add(115F);
        values.add(130F);
        values.add(165F);
        values.add(175F);
        values.add(190F);
        values.add(225F);
        values.add(245F);

        ArrayList<String> labels = new ArrayList<>();
        // Labels use float formatting, so 65F gives "65.0kb/s". Labels and values share indexes,
        // so a chosen index maps back to its value.
        for (float val : values) labels.add(val + "kb/s");

        // The comparison is exact, so a current bitrate not in the list, such as 128, leaves index
        // 0 (65) selected.
        int selected = 0;
        for (int i = 0; i < labels.size(); i++) {
            float item = values.get(i);
            if (item == currentBitrate) {
                selected = i;
                break;
            }
        }

        PickerDialog.showPicker(activity, view.getTitle(), labels, selected,
                new FormatValueListener(activity, view, labels, values));
    }
}
