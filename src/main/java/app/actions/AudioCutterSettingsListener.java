package app.actions;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;
import com.evtadex.operationmusic.ui.widget.PickerTextView;

import app.audio.AudioEditor;
import app.util.AudioInfoReader;

/**
 * Applies the source file's bitrate to the cutter, then builds the format and bitrate pickers.
 */
public final class AudioCutterSettingsListener implements AudioInfoReader.AudioInfoCallback {
    public final AudioCutterActivity activity;

    public AudioCutterSettingsListener(AudioCutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioInfo(AudioInfoReader.AudioInfo info) {
        AudioCutterActivity a = activity;
        AudioEditor cutter = a.cutter;
        // Bits per second become kb/s, e.g. 128000 -> 128. A reported 0 falls back to 165 kb/s.
        cutter.bitrate = info.bitrate != 0 ? (info.bitrate / 1000) : 165.0F;
        Runnable task;
        task = new Runnable() {
            @Override
            public void run() {
                AudioCutterActivity a = activity;

                a.leftPicker = (PickerTextView) a.findViewById(R.id.format);
                a.rightPicker = (PickerTextView) a.findViewById(R.id.bitrate);

                a.leftPicker.setTitle(a.getResources().getString(R.string.text_format));
                a.leftPicker.setTxt(a.cutter.format.name());
                a.rightPicker.setTitle(a.getResources().getString(R.string.text_bitrate));
                a.rightPicker.setTxt(a.cutter.bitrate + "kb/s");

                a.leftPicker.setListener(new AudioFormatPicker(a));
                a.rightPicker.setListener(new AudioBitratePicker(a));
            }
        };
        // The pickers are looked up and wired only when handler runs this task, so leftPicker and
        // rightPicker stay unset until then.
        a.handler.post(task);
    }
}
