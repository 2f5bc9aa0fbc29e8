// Stand-in for the FFmpeg Android library's com.coder.ffmpeg.jni.FFmpegCommand (not served): runs the argument
// array with the system's ffmpeg on the calling thread and reports start, progress, completion, errors and cancel.
package com.coder.ffmpeg.jni;

import android.util.Log;

import com.coder.ffmpeg.call.CommonCallBack;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FFmpegCommand {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static Process running;
    private static Process cancelled;
    private static boolean debug;

    public static void setDebug(boolean debug) {
        FFmpegCommand.debug = debug;
    }

    public static synchronized void cancel() {
        if (running != null) {
            cancelled = running;
            running.destroy();
        }
    }

    public static void runCmd(String[] cmd, CommonCallBack callBack) {
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        if (cmd.length > 1) args.addAll(Arrays.asList(cmd).subList(1, cmd.length));
        if (callBack != null) callBack.onStart();
        Process process = null;
        try {
            synchronized (FFmpegCommand.class) {
                process = new ProcessBuilder(args).redirectErrorStream(true).start();
                running = process;
            }
            long durationMs = 0;
            String last = "";
            StringBuilder line = new StringBuilder();
            InputStream in = process.getInputStream();
            for (int c = in.read(); c != -1; c = in.read()) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) continue;
                last = line.toString();
                line.setLength(0);
                if (debug) Log.d("FFmpegCommand", last);
                Matcher m = DURATION.matcher(last);
                if (durationMs == 0 && m.find()) durationMs = millis(m);
                m = TIME.matcher(last);
                // Progress in this stub is read from ffmpeg's text output instead of the library's
                // native callbacks: the first Duration line sets the total and each time= line
                // gives pts in ms, so time=00:00:30.00 against Duration 00:01:00.00 reports 50,
                // and output with no Duration line reports no progress.
                if (m.find() && durationMs > 0 && callBack != null) {
                    long pts = millis(m);
                    callBack.onProgress((int) Math.min(100, pts * 100 / durationMs), pts);
                }
            }
            int code = process.waitFor();
            synchronized (FFmpegCommand.class) {
                if (running == process) running = null;
            }
            if (callBack == null) return;
            if (cancelled == process) callBack.onCancel();
            else if (code == 0) callBack.onComplete();
            else callBack.onError(code, line.length() > 0 ? line.toString() : last);
        } catch (Exception e) {
            if (callBack != null && process != null && cancelled == process) callBack.onCancel();
            else if (callBack != null) callBack.onError(-1, String.valueOf(e.getMessage()));
        }
    }

    private static long millis(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000);
    }
}
