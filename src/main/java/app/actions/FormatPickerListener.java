/*
 * Applies a format chosen in the picker: it updates the label, the activity's output format and
 * the reduce controller's format.
 */
package app.actions;

import android.widget.TextView;

import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;

import java.util.ArrayList;
import java.util.List;

import ui.dialog.PickerDialog;
import model.AudioFormat;

public final class FormatPickerListener implements PickerDialog.ValueSelectListener {
    public final ReduceMusicActivity activity;
    public final TextView view;
    /**
     * names and formats are parallel lists; the same index gives a label and its matching format.
     */
    public final List names;
    public final List formats;

    @Override
    public final void onValueSelected(int index) {
        this.view.setText((CharSequence) this.names.get(index));
        this.activity.outputFormat = (AudioFormat) this.formats.get(index);
        // The controller gets the same value so the next reduce uses the chosen format.
        this.activity.reduceController.format = this.activity.outputFormat;
    }

    public FormatPickerListener(ReduceMusicActivity activity, TextView view, ArrayList names, ArrayList formats) {
        this.activity = activity;
        this.view = view;
        this.names = names;
        this.formats = formats;
    }
}
