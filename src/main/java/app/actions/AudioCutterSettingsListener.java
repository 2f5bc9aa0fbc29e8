/*
 * Handles the audio info read for the file being cut. It stores a bitrate on the activity's
 * AudioEditor, then posts a task through the activity's handler. That task finds the format and
 * bitrate pickers, fills in their titles and current values, and attaches AudioFormatPicker and
 * AudioBitratePicker as their listeners.
 */
package app.actions;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import app.audio.AudioEditor;
import app.util.AudioInfoReader;

public final class AudioCutterSettingsListener implements AudioInfoReader.AudioInfoCallback {
    public final AudioCutterActivity activity;

    public AudioCutterSettingsListener(AudioCutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioInfo(AudioInfoReader.AudioInfo info) {
        AudioEditor cutter = activity.cutter;
        // A zero bitrate falls back to 165, and any other value is divided by 1000, so 128000
        // gives 128.
        cutter.bitrate = info.bitrate != 0 ? (info.bitrate / 1000) : 165.0F;
        Runnable task;
        task = new Runnable() {
            @Override
            public void run() {
                activity.leftPicker = (PickerTextView) activity.findViewById(R.id.format);
                activity.rightPicker = (PickerTextView) activity.findViewById(R.id.bitrate);

                activity.leftPicker.setTitle(activity.getResources().getString(R.string.text_format));
                activity.leftPicker.setTxt(activity.cutter.format.name());
                activity.rightPicker.setTitle(activity.getResources().getString(R.string.text_bitrate));
                // The label is built after the bitrate is set above, so it shows the value just
                // derived plus a "kb/s" suffix.
                activity.rightPicker.setTxt(activity.cutter.bitrate + "kb/s");

                activity.leftPicker.setListener(new AudioFormatPicker(activity));
                activity.rightPicker.setListener(new AudioBitratePicker(activity));
            }
        };
        // The pickers are looked up and wired only when handler runs this task, so leftPicker and
        // rightPicker stay unset until then.
        activity.handler.post(task);
    }
}
