/*
 * On click, builds the list of output formats, finds the one the activity uses now, and opens a
 * picker titled with the format label's current text. The chosen entry is then applied by
 * FormatPickerListener.
 */
package app.actions;

import android.view.View;
import android.widget.TextView;

import com.evtadex.operationmusic.ui.activity.ReduceMusicActivity;

import java.util.ArrayList;

import ui.dialog.PickerDialog;
import model.AudioFormat;

public final class FormatPickClickListener implements View.OnClickListener {
    public final ReduceMusicActivity activity;

    @Override
    public final void onClick(View view) {
        ReduceMusicActivity activity = this.activity;
        AudioFormat format = activity.outputFormat;
        TextView formatText = activity.formatText;
        // Fixed order of nine formats; the names built below share these indexes.
        ArrayList formats = new ArrayList();
        formats.add(AudioFormat.ac3);
        formats.add(AudioFormat.wav);
        formats.add(AudioFormat.m4a);
        formats.add(AudioFormat.flac);
        formats.add(AudioFormat.mp3);
        formats.add(AudioFormat.aac);
        formats.add(AudioFormat.wma);
        formats.add(AudioFormat.ogg);
        formats.add(AudioFormat.amr);
        ArrayList names = new ArrayList();
        for (AudioFormat item : (ArrayList<AudioFormat>) formats) {
            names.add(item.toString());
        }
        // Stays 0, the first entry (ac3), when the current format's name matches none of the
        // listed names.
        int selected = 0;
        for (int index = 0; index < names.size(); index++) {
            if (((String) names.get(index)).equals(format.toString())) {
                selected = index;
                break;
            }
        }
        // names and formats go in as parallel lists, so the index the picker reports maps to both
        // a label and a format.
        PickerDialog.showPicker(activity, formatText.getText().toString(), names, selected, new FormatPickerListener(activity, formatText, names, formats));
    }

    public FormatPickClickListener(ReduceMusicActivity activity) {
        this.activity = activity;
    }
}
