/*
 * Opens a format choice dialog for the audio cutter when its left picker starts. onStart lists
 * nine fixed formats and labels each with its toString. It preselects the entry whose label equals
 * the cutter's current format, then passes labels and formats to PickerDialog with an
 * AudioFormatSelectListener that applies the pick.
 */
package app.actions;

import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import model.AudioFormat;
import ui.dialog.PickerDialog;

import java.util.ArrayList;

public final class AudioFormatPicker implements PickerTextView.OnStartListener {
    public final AudioCutterActivity activity;

    public AudioFormatPicker(AudioCutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        AudioFormat currentFormat = activity.cutter.format;
        PickerTextView formatText = activity.leftPicker;

        ArrayList<AudioFormat> formats = new ArrayList<>();
        formats.add(AudioFormat.ac3);
        formats.add(AudioFormat.wav);
        formats.add(AudioFormat.m4a);
        formats.add(AudioFormat.flac);
        formats.add(AudioFormat.mp3);
        formats.add(AudioFormat.aac);
        formats.add(AudioFormat.wma);
        formats.add(AudioFormat.ogg);
        formats.add(AudioFormat.amr);

        ArrayList<String> labels = new ArrayList<>();
        for (AudioFormat f : formats) {
            labels.add(f.toString());
        }

        // Matching is by label text; a current format outside the nine keeps index 0, ac3,
        // selected. The cutter's format must not be null, because toString is called on it.
        int selected = 0;
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i).equals(currentFormat.toString())) {
                selected = i;
                break;
            }
        }

        PickerDialog.showPicker(activity, formatText.getTitle(), labels, selected, new AudioFormatSelectListener(activity, formatText, labels, formats));
    }
}
