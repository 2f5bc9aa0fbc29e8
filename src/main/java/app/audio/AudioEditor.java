/*
 * Runs FFmpeg jobs that convert, re-encode and clip audio, with optional fade in and fade out, and
 * uses a MediaPlayer only to learn the source length. The caller sets the public fields (format,
 * bitrate, quality, fade lengths, cutMode) before calling convert, encode or cut. The EXTERNAL cut
 * and the fade helpers depend on durationMs, which PlayerPreparedListener fills in some time after
 * the first constructor starts prepareAsync. convert, encode and cut each cancel any running
 * FFmpegCommand job first and then report through the EditListener, using the callback objects
 * they build. Intermediate cut files go to the app cache root, and final files are named
 * base_millis under FileUtils.baseDir.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;

import command.FFmpegArgs;
import app.state.MediaItem;
import strings.StringBuilderUtils;
import java.io.File;
import java.io.IOException;
import executor.BackgroundExecutor;
import app.util.AudioInfoReader;
import util.FileUtils;
import paths.PathUtils;
import model.AudioFormat;
import model.ClipMode;

public final class AudioEditor {
    /**
     * Gets duration, progress, completion and error events from this class and from every callback
     * object it builds. The encode callback reads this field when an event fires, so replacing it
     * mid-job redirects that job's events.
     */
    public EditListener listener;
    /**
     * Used only to read the source length; its prepared callback writes durationMs.
     */
    public MediaPlayer player;
    public Context context;

    /**
     * Output format for convert and encode. Its lowercased enum name becomes the file extension,
     * so mp3 gives ".mp3".
     */
    public AudioFormat format = AudioFormat.mp3;

    /**
     * In convert, zero selects the string-table command, and any other value is truncated to int
     * for FFmpegArgs.build. In encode the value is divided by 1000 first.
     */
    public float bitrate;
    /**
     * Passed as the last argument to FFmpegArgs.build by encode only; convert passes 0.
     */
    public int quality;

    /**
     * Source length in milliseconds. It stays zero until the player finishes preparing, or for
     * ever with the second constructor.
     */
    public long durationMs;

    /**
     * Fade lengths in milliseconds; getFadeType turns the pair into a code from 0 to 3.
     */
    public long fadeInMs;
    public long fadeOutMs;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the editor. ConcatRunnable posts through it between its two stages.
     */
    public Handler handler = new Handler();
    /**
     * With a value other than INTERNAL or EXTERNAL, cut cancels the running job and starts
     * nothing.
     */
    public ClipMode cutMode;

    /**
     * Starts async preparation so that durationMs gets filled in. An empty media path skips this
     * and leaves the duration at zero. Setup failures are reported once through onEditError.
     */
    public AudioEditor(Context context, MediaItem path, EditListener listener) {
        this.context = context;
        this.listener = listener;
        this.player = new MediaPlayer();
        if (!TextUtils.isEmpty(path.getMediaPath())) {
            // Reset puts the new player into the idle state that setDataSource requires.
            this.player.reset();
            try {
                this.player.setDataSource(path.getMediaPath());
                // The listener is attached before prepareAsync so the prepared event cannot fire
                // before a listener is there.
                this.player.setOnPreparedListener(new PlayerPreparedListener(this));
                this.player.prepareAsync();
            } catch (IOException | IllegalStateException | IllegalArgumentException e) {
                e.printStackTrace();
                listener.onEditError(e.getMessage());
            }
        }
    }

    /**
     * Builds an editor with no data source. durationMs stays zero unless the caller sets it, and
     * EXTERNAL cuts and fades use it.
     */
    public AudioEditor(Context context, EditListener listener) {
        this.context = context;
        this.listener = listener;
        this.player = new MediaPlayer();
    }

    /**
     * getTempDir creates the folder if needed before its contents are deleted.
     */
    public static void clearCache(Context context) {
        String tempDir = getTempDir(context);
        FileUtils.deleteDir(tempDir, false);
    }

    /**
     * Returns a cache subfolder, creating it on first use. The mkdirs result is not checked.
     */
    public static String getTempDir(Context context) {
        File dir = new File(context.getCacheDir().getAbsolutePath() + "/temp_no_space");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Works like getTempDir but uses its own folder, and takes the activity as its Context.
     */
    public static String getWaveTempDir(AudioCutterActivity context) {
        File dir = new File(context.getCacheDir().getAbsolutePath() + "/temp_no_space_wave");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Copies on the background executor and, if callBack is non-null, reports the destination path
     * and success flag from that worker thread. Spaces in the file name become underscores, so "My
     * Song.mp3" is copied as "My_Song.mp3".
     */
    public static void copyToDir(String srcPath, final String toDir, final FileCopyCallback callBack) {
        File file = new File(srcPath);
        // The destination is computed before the task is queued, so the callback gets exactly the
        // path that was written.
        final String dstPath = PathUtils.withSuffix(toDir, "/").append(file.getName().replace(" ", "_")).toString();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                boolean isSuccess = FileUtils.copyFile(new File(srcPath), dstPath);
                FileCopyCallback fileCopyCallback = callBack;
                if (fileCopyCallback != null) {
                    fileCopyCallback.onFileCopied(dstPath, isSuccess);
                }
            }
        });
    }

    /**
     * The job is cancelled before deletion so that no running command is still writing into the
     * files being removed. The folder passed here is the cache root, the same folder that holds
     * cut intermediates.
     */
    public final void clearTemp() {
        FFmpegCommand.cancel();
        String tempDirPath = getCacheDirPath();
        FileUtils.deleteDir(tempDirPath, false);
    }

    /**
     * The command string is split on single spaces, so neither inPath nor the output path may
     * contain a space.
     */
    public final void convert(final String inPath) {

        AudioFormat format = this.format;
        int bitrate = (int) this.bitrate;
        String outPath;

        String br = StringBuilderUtils.appendToString(new StringBuilder(), bitrate, "");
        String name = FileUtils.getBaseName(inPath);
        outPath = null;
        if (TextUtils.isEmpty(outPath)) {
            // For example, base name "song" with format mp3 gives baseDir/song_<millis>.mp3.
            outPath = FileUtils.baseDir + "/" + name + "_" + System.currentTimeMillis() + "." + format.name().toLowerCase();
        }

        String cmd = "";
        final EditListener listener = this.listener;
        if (this.bitrate == 0) {

            AudioInfoReader.read(inPath);
            if (format == AudioFormat.wav) {
                cmd = String.format(text.StringTable.get(1556, ""), inPath, outPath);
            } else if (format == AudioFormat.mp3) {
                cmd = String.format(text.StringTable.get(1556, ""), inPath, outPath);
            } else if (format == AudioFormat.flac) {
                cmd = String.format(text.StringTable.get(1556, ""), inPath, outPath);
            } else if (format == AudioFormat.aac) {
                cmd = String.format(text.StringTable.get(1556, ""), inPath, outPath);
            } else if (format == AudioFormat.m4a) {
                cmd = String.format(text.StringTable.get(1556, ""), inPath, outPath);
            } else if (format == AudioFormat.wma) {
                cmd = String.format(text.StringTable.get(1556, ""), inPath, outPath);
            } else if (format == AudioFormat.ogg) {
                cmd = String.format(text.StringTable.get(1556, ""), inPath, outPath);
            } else if (format == AudioFormat.amr) {
                cmd = String.format(text.StringTable.get(1556, ""), inPath, outPath);
            } else if (format == AudioFormat.ac3) {
                cmd = String.format(text.StringTable.get(1556, ""), inPath, outPath);
            }
        } else {
            cmd = FFmpegArgs.build(inPath,outPath, format, br, 0);
        }

        String[] commands = cmd.split(" ");
        final String finalOutPath = outPath;
        // Stops any job still running so that this conversion starts on its own.
        FFmpegCommand.cancel();
        FFmpegCommand.setDebug(true);
        // ConvertCallback passes progress through unscaled and reports finalOutPath on completion.
        FFmpegCommand.runCmd(commands,  new ConvertCallback(listener, finalOutPath));

    }

    /**
     * Clips srcPath between start and end, both in milliseconds. Without a fade the clip is
     * written straight to baseDir/base_millis. With a fade it is written to the cache first, and
     * outPathTemp is handed to the follow-up callback. INTERNAL runs one command through
     * CutRunnable. EXTERNAL runs a two-segment command and then a concat through ConcatRunnable.
     */
    public final void cut(final long start, final long end, final String srcPath) {

        // The same fade code goes to every callback, so each one knows how many stages the
        // progress is split across.
        int type = getFadeType();

        String baseName = FileUtils.getBaseName(srcPath);
        // The final location. It has no extension and is used as-is only when no fade is needed.
        String outPathTemp = FileUtils.baseDir + "/" + baseName + "_" + System.currentTimeMillis() + "";
        String outPath = outPathTemp;

        if (type != 0) {
            outPath = getCacheDirPath() + "/" + System.currentTimeMillis() + "";
        }

        final ScaledCallback encodeListener = new ScaledCallback(this, type, outPath);

        final SegmentedCallback segmentedListener = new SegmentedCallback(this, type, outPath);    // 嵌套回调

        FFmpegCommand.cancel();

        if (cutMode == ClipMode.INTERNAL) {

            // Times are passed in seconds. For start 5000 and end 12000 the values are 5.0 and
            // 7.0, the second being the length.
            String cmd = "" + srcPath + "" + start / 1000F + "" + (end - start) / 1000F + " " + outPath;
            final DelayedCallback delayedListener = new DelayedCallback(this, end, start, type, outPathTemp, encodeListener);
            // onEditStart runs on the caller's thread, before the job is even queued.
            delayedListener.onEditStart();
            FFmpegCommand.setDebug(true);
            BackgroundExecutor.getInstance().execute(new CutRunnable(this, cmd.split(" "), delayedListener, outPath));

        } else if (cutMode == ClipMode.EXTERNAL) {

            final ChainedCallback innerListener = new ChainedCallback(this, end, start, type, outPathTemp, segmentedListener);    // 嵌套回调

            String outPath0 = getCacheDirPath() + "/0_" + System.currentTimeMillis() + "";
            String outPath1 = getCacheDirPath() + "/1_" + System.currentTimeMillis() + "";

            final ProgressRelay progressListener = new ProgressRelay(this, innerListener, outPath0, outPath1);

            // For start 5000, end 12000 and durationMs 60000, the values are 5.0 for the first
            // segment, then 12.0 and (60000 − 12000 − 1) / 1000 = 47.999 for the second.
            // durationMs must already be known.
            String cmd = "" + srcPath + "" + (start - 0) / 1000F + "" + outPath0 + "" + end / 1000F + "" + (durationMs - end - 1) / 1000F + "" + outPath1;
            innerListener.onEditStart();
            // innerListener gets the split stage and progressListener gets the concat stage; the
            // latter deletes outPath0 and outPath1 after success.
            BackgroundExecutor.getInstance().execute(new ConcatRunnable(this, cmd.split(" "), innerListener, outPath0, outPath1, outPath, progressListener));

        }

    }


    public static void fadeIn(AudioEditor editor, final long fadeIn, final String srcPath, final String inPath, final EditListener listener) {
        // Fades in from time 0; for example, fadeIn 2000 gives d=2.0. srcPath is the input and
        // inPath is the output.
        String cmd = "ffmpeg -i " + srcPath + " -filter_complex afade=t=in:st=0:d=" + fadeIn / 1000F + " " + inPath;

        String[] commands = cmd.split(" ");
        FFmpegCommand.setDebug(true);
        FFmpegCommand.runCmd(commands, new CutCallBack(listener, inPath));
    }


    public static void fadeOut(AudioEditor editor, final long fadeOut, final long durationMs, final String srcPath, final String outPath, final EditListener listener) {
        // The fade-out starts fadeOut before the end. With durationMs 30000 and fadeOut 3000 this
        // gives st=27.0 and d=3.0.
        String cmd = "ffmpeg -i " + srcPath + " -filter_complex afade=t=out:st=" + (durationMs - fadeOut) / 1000F + ":d=" + fadeOut / 1000F + " " + outPath;
        FFmpegCommand.setDebug(true);
        FFmpegCommand.runCmd(cmd.split(" "), new MixCallBack(listener, outPath));
    }


    public static void fadeInOut(AudioEditor editor, final long fadeIn, final long fadeOut, final long durationMs, final String srcPath, final String outPath, final EditListener listener) {
        // Both afade filters are chained with a comma inside one filter_complex, so a single pass
        // applies both.
        String cmd = "ffmpeg -i " + srcPath + " -filter_complex afade=t=in:st=0:d=" + fadeIn / 1000F + ",afade=t=out:st=" + (durationMs - fadeOut) / 1000F + ":d=" + fadeOut / 1000F + " " + outPath;
        FFmpegCommand.setDebug(true);
        FFmpegCommand.runCmd(cmd.split(" "), new MergeCallBack(listener, outPath));
    }

    /**
     * Returns 0 for no fade, 1 for fade in only, 2 for fade out only and 3 for both. Negative
     * lengths count as absent: in -1 with out 0 falls through every check and returns 0.
     */
    public final int getFadeType() {
        if (fadeInMs == 0 && fadeOutMs == 0) {
            return 0;// 不需要淡入淡出
        }
        if (fadeInMs > 0 && fadeOutMs > 0) {
            return 3;// 需要淡入淡出
        }
        if (fadeInMs > 0) {
            return 1;// 需要淡入
        }
        if (fadeOutMs > 0) {
            return 2;// 需要淡出
        }

        return 0;
    }

    /**
     * 裁剪文件缓存目录
     */
    public final String getCacheDirPath() {
        // Nothing is appended, so this is the app cache root itself, created if missing.
        File dir = new File(context.getCacheDir().getAbsolutePath() + "");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public final void encode(final String inPath) {
        AudioFormat format = this.format;
        // The cast comes before the integer division, so 128500.7 becomes 128500 and then "128".
        int bitrate = (int) this.bitrate / 1000;
        String br = bitrate + "";
        int quality = this.quality;

        String name = FileUtils.getBaseName(inPath);
        final String outPath = FileUtils.baseDir + "/" + name + "_" + System.currentTimeMillis() + "." + format.name().toLowerCase();
        // Output naming follows convert: base name, underscore, millis and the lowercased format
        // extension.
        String[] commands = FFmpegArgs.build(inPath, outPath, format, br, quality).split(" ");

        FFmpegCommand.cancel();
        FFmpegCommand.runCmd(commands, new CommonCallBack() {

            @Override
            public void onProgress(int progress, long pts) {
                super.onProgress(progress, pts);
                listener.onEditProgress(progress);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                listener.onEditError(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                listener.onEditComplete(outPath);
            }
        });

    }

    /**
     * Has no methods. WaveformCallback casts it back to WaveformLoadCallback.
     */
    public interface WaveformListener {
    }

    /**
     * Progress values are percentages. The cut helpers rescale them when a job is only one of
     * several stages.
     */
    public interface EditListener {

        void onEditStart();

        void onDuration(long duration);

        void onEditComplete(String outPath);

        void onEditProgress(int progress);

        void onEditError(String message);
    }

    /**
     * Called on the executor thread with the destination path and the copy result.
     */
    public interface FileCopyCallback {
        void onFileCopied(String path, boolean status);
    }
}
