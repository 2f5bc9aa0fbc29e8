/*
 * Runs AudioEditor's convert, encode, fade and cut jobs on real MP3 files made by the ffmpeg
 * command-line tool, then inspects each output with ffprobe. A shared Listener records the start
 * flag, the completion path and the error message from the editor's callbacks, and the tests
 * assert on those fields. waitFor drives the Robolectric main looper for jobs that report later.
 * The static helpers exec, probe and waitFor are reused by the other test classes, so ffmpeg and
 * ffprobe must be on the path of the machine running the tests.
 */
package com.evtadex.operationmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.audio.AudioEditor;
import model.AudioFormat;
import model.ClipMode;

/** AudioEditor's jobs as the tools run them, on files made with ffmpeg's sine source. */
@RunWith(RobolectricTestRunner.class)
public class AudioEditorTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Listener listener = new Listener();
    /**
     * The editor is built with the shared listener, so every callback lands in the fields the
     * assertions read.
     */
    private final AudioEditor editor = new AudioEditor(app, listener);

    @Test
    public void convertWithABitrateWritesEachFormat() throws Exception {
        String src = sine("conv", 2);
        // Each pair is a format name and the codec name ffprobe should report for the file written
        // in that format; both aac and m4a expect the aac codec.
        String[][] codecs = {{"mp3", "mp3"}, {"wav", "pcm_s16le"}, {"flac", "flac"}, {"aac", "aac"}, {"m4a", "aac"},
                {"wma", "wmav2"}, {"ogg", "vorbis"}, {"ac3", "ac3"}};
        // For convert the bitrate is given in kbps: 96 here becomes the 96000 bps that the mp3
        // check below reads back.
        editor.bitrate = 96;
        for (String[] codec : codecs) {
            // Clears completion and error between formats so each assertion sees only this run's
            // outcome; started is not reset.
            listener.reset();
            editor.format = AudioFormat.valueOf(codec[0]);
            editor.convert(src);
            assertNull(listener.error);
            assertTrue(listener.completed, listener.completed.endsWith("." + codec[0]));
            assertEquals(codec[0], codec[1], probe(listener.completed, "stream=codec_name"));
            // The 2 s source must come out at 2 s, with 0.2 s of slack because encoded lengths can
            // differ slightly from the source.
            assertEquals(2.0, Double.parseDouble(probe(listener.completed, "format=duration")), 0.2);
        }
        editor.format = AudioFormat.mp3;
        editor.convert(src);
        assertEquals(96000, Integer.parseInt(probe(listener.completed, "stream=bit_rate")));
        listener.reset();
        editor.format = AudioFormat.amr;
        editor.convert(src);
        // The string is only the assertion message; the test relies on the machine's ffmpeg having
        // no AMR encoder, so the job must end in onEditError with no completion.
        assertNotNull("Debian's ffmpeg has no AMR encoder", listener.error);
        assertNull(listener.completed);
    }

    @Test
    public void convertWithoutABitrateRunsTheHiddenCommandAndReportsAnError() throws Exception {
        // Bitrate is left at the value a new AudioEditor has; the test only asserts that this path
        // ends in an error and writes no output.
        editor.format = AudioFormat.wav;
        editor.convert(sine("hidden", 1));
        assertNotNull(listener.error);
        assertNull(listener.completed);
    }

    @Test
    public void encodeTakesTheBitrateInBpsAndTheSampleRate() throws Exception {
        editor.format = AudioFormat.mp3;
        // Unlike convert, encode takes the bitrate in bits per second, and quality carries the
        // sample rate; the probes read back 22050 Hz and 64000 bps.
        editor.bitrate = 64000;
        editor.quality = 22050;
        editor.encode(sine("enc", 2));
        assertEquals("22050", probe(listener.completed, "stream=sample_rate"));
        assertEquals(64000, Integer.parseInt(probe(listener.completed, "stream=bit_rate")));
    }

    @Test
    public void fadeInWritesTheFadedFile() throws Exception {
        String out = new File(app.getCacheDir(), "fadein.mp3").getPath();
        // fadeIn is static and takes the editor, a 1000 ms fade, the input and output paths and a
        // listener; completion is asserted straight after the call, so it has reported by the time
        // the call returns.
        AudioEditor.fadeIn(editor, 1000, sine("fi", 2), out, listener);
        assertEquals(out, listener.completed);
        assertEquals(2.0, Double.parseDouble(probe(out, "format=duration")), 0.2);
    }

    @Test
    public void fadeOutAndFadeInOutWriteTheFadedFiles() throws Exception {
        String src = sine("fo", 2);
        String out = new File(app.getCacheDir(), "fo.mp3").getPath();
        // A 1000 ms fade-out on a track of 2000 ms total; fadeInOut below takes 500 ms in, 500 ms
        // out and the same total.
        AudioEditor.fadeOut(editor, 1000, 2000, src, out, listener);
        assertNull(listener.error);
        assertEquals(out, listener.completed);
        assertEquals(2.0, Double.parseDouble(probe(out, "format=duration")), 0.2);
        out = new File(app.getCacheDir(), "fio.mp3").getPath();
        AudioEditor.fadeInOut(editor, 500, 500, 2000, src, out, listener);
        assertNull(listener.error);
        assertEquals(out, listener.completed);
    }

    @Test
    public void anUnreadableMediaPathIsReportedToTheListener() {
        app.state.MediaItem item = new app.state.MediaItem();
        item.setMediaPath(new File(app.getFilesDir(), "missing.mp3").getPath());
        // Building an editor for an item whose file does not exist must report the error to the
        // listener during construction.
        new AudioEditor(app, item, listener);
        assertNotNull(listener.error);
    }

    @Test
    public void internalCutEndsInItsErrorBranchOnTheEmptiedFlags() throws Exception {
        editor.cutMode = ClipMode.INTERNAL;
        editor.fadeInMs = 500;
        // The cut runs off the calling thread and reports through the main looper, so waitFor
        // pumps the looper until the error arrives; start must have been reported and no output
        // completed.
        editor.cut(500, 1500, sine("cin", 2));
        waitFor(() -> listener.error != null);
        assertTrue(listener.started);
        assertNull(listener.completed);
    }

    @Test
    public void externalCutEndsInItsErrorBranchOnTheEmptiedFlags() throws Exception {
        editor.cutMode = ClipMode.EXTERNAL;
        // External mode takes the full length of the track, 2000 ms for the 2 s source.
        editor.durationMs = 2000;
        editor.cut(500, 1500, sine("cex", 2));
        waitFor(() -> listener.error != null);
        assertTrue(listener.started);
        assertNull(listener.completed);
    }

    @Test
    public void clearTempCancelsTheRunningCommandAndEmptiesTheCache() throws Exception {
        File fifo = new File(app.getFilesDir(), "never_written.wav");
        // A named pipe that nothing writes to makes the conversion block on reading its input, so
        // the command is still running when clearTemp is called.
        exec("mkfifo", fifo.getPath());
        // A file placed in the editor's cache directory; clearTemp must delete it.
        File marker = new File(editor.getCacheDirPath(), "marker");
        assertTrue(marker.createNewFile());
        editor.format = AudioFormat.flac;
        editor.bitrate = 96;
        Thread run = new Thread(() -> editor.convert(fifo.getPath()));
        run.start();
        long end = System.currentTimeMillis() + 10000;
        // clearTemp is repeated every 100 ms for up to 10 s, because an early call can land before
        // the command has started; the loop stops once the thread ends.
        while (run.isAlive() && System.currentTimeMillis() < end) {
            editor.clearTemp();
            run.join(100);
        }
        assertFalse(run.isAlive());
        assertFalse(marker.exists());
        assertNull(listener.completed);
        // A cancelled command reports neither completion nor error.
        assertNull(listener.error);
    }

    private String sine(String name, int seconds) throws Exception {
        File file = new File(app.getFilesDir(), name + ".mp3");
        // Writes a 440 Hz sine tone of the given length at 128 kbps, overwriting any earlier file
        // of the same name (-y), and prints only errors.
        exec("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-b:a", "128k", file.getPath());
        return file.getPath();
    }

    static String probe(String path, String entry) throws Exception {
        // Prints one entry of the first audio stream, or of the container for format entries, as
        // bare CSV, for example aac for stream=codec_name; trim drops the trailing newline.
        return exec("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", entry, "-of", "csv=p=0", path).trim();
    }

    static String exec(String... cmd) throws Exception {
        // Merging stderr into stdout lets one read drain all output, so the process cannot stall
        // on a full stderr buffer.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        // A non-zero exit fails the test, with the tool's output as the failure message.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /** Waits up to 30 s for the condition, running the main looper meanwhile and once more after it holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Robolectric's main looper runs queued tasks only when idled, so each poll delivers
            // callbacks posted from worker threads.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs callbacks queued together with the one that made the condition true.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The live threads whose stack runs the task's class. */
    static java.util.List<Thread> running(Class<?> task) {
        java.util.List<Thread> found = new java.util.ArrayList<>();
        // Any frame of the given class marks the thread; the break moves on to the next thread
        // after the first match, so no thread is added twice.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(task.getName())) {
                    found.add(thread.getKey());
                    break;
                }
            }
        }
        return found;
    }

    /**
     * The fields are volatile because callbacks can arrive on worker threads while the test thread
     * polls them.
     */
    static final class Listener implements AudioEditor.EditListener {
        volatile boolean started;
        volatile String completed;
        volatile String error;

        void reset() {
            completed = null;
            error = null;
        }

        @Override
        public void onEditStart() {
            started = true;
        }

        @Override
        public void onDuration(long duration) {
        }

        @Override
        public void onEditComplete(String outPath) {
            completed = outPath;
        }

        @Override
        public void onEditProgress(int progress) {
        }

        @Override
        public void onEditError(String message) {
            error = message;
        }
    }
}
