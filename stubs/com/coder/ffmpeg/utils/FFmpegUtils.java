// Stand-in for the FFmpeg Android library's com.coder.ffmpeg.utils.FFmpegUtils (not served): ready-made argument arrays.
package com.coder.ffmpeg.utils;

public final class FFmpegUtils {
    public static String[] concatAudio(String srcFile, String appendFile, String targetFile) {
        return new String[]{"ffmpeg", "-y", "-i", "concat:" + srcFile + "|" + appendFile, "-acodec", "copy", targetFile};
    }
}
