/*
 * Builds and runs an ffmpeg amix command that mixes the queued tracks into a new MP3 under
 * FileUtils.baseDir, named Mixer_ plus the current time in milliseconds. Progress and completion
 * go to a MergeProgressCallback for the activity's editor and the output path.
 */
package app.actions;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.evtadex.operationmusic.ui.activity.AudioMixerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio.AudioEditor;
import app.audio.MergeProgressCallback;
import paths.PathUtils;
import app.player.AudioQueueItem;
import util.FileUtils;

public final class MixerFfmpegTask implements Runnable {
    public final AudioMixerActivity activity;
    public final List items;
    public final int durationMode;

    @Override
    public final void run() {
        ArrayList list = new ArrayList();
        for (AudioQueueItem item : (List<AudioQueueItem>) this.items) {
            // Paths with spaces are copied to the temp dir under a name with underscores
            if (item.media.getMediaPath().contains(" ")) {
                // The finished command is split on spaces, so a path with a space would turn into
                // several arguments.
                String sourcePath = item.media.getMediaPath();
                String tempDir = AudioEditor.getTempDir(activity);
                File file = new File(sourcePath);
                String destPath = PathUtils.withSuffix(tempDir, "/").append(file.getName().replace(" ", "_")).toString();
                list.add(FileUtils.copyFile(new File(sourcePath), destPath) ? destPath : "");
            } else {
                list.add(item.media.getMediaPath());
            }
        }
        String fileName = new StringBuilder("Mixer_").append(System.currentTimeMillis()).append(".mp3").toString();
        String outputPath = FileUtils.baseDir + "/" + fileName;
        AudioEditor editor = activity.editor;
        int mode = this.durationMode;
        editor.getClass();
        String input = "";
        for (String path : (ArrayList<String>) list) {
            // Each input becomes "-i <path> ", so two files give "-i a.mp3 -i b.mp3 ".
            input = input + "-i " + path + " ";
        }
        // Mode 0 keeps the longest input's length, 1 the shortest, and any other value follows the
        // first input.
        String duration = mode == 0 ? "longest" : mode == 1 ? "shortest" : "first";
        // With three inputs and mode 1 this yields "ffmpeg -i a -i b -i c -filter_complex
        // amix=inputs=3:duration=shortest:dropout_transition=3 -f mp3 out"; dropout_transition
        // also takes the input count.
        String[] commands = new StringBuilder().append("ffmpeg ").append(input).append("-filter_complex amix=inputs=")
                .append(list.size()).append(":duration=").append(duration).append(":dropout_transition=").append(list.size()).append(" -f mp3 ").append(outputPath).toString().split(" ");
        // Any command already running is cancelled before this one starts.
        FFmpegCommand.cancel();
        FFmpegCommand.runCmd(commands, new MergeProgressCallback(editor, outputPath));
    }

    public MixerFfmpegTask(AudioMixerActivity activity, List items, int mode) {
        this.activity = activity;
        this.items = items;
        this.durationMode = mode;
    }
}
