/*
 * Builds one ffmpeg command string: overwrite output (-y), read inPath, drop video (-vn), pick an
 * encoder by format, add bitrate and sample rate where allowed, then outPath. Example: mp3, "128",
 * 44100 gives "ffmpeg -y -i a -vn -acodec libmp3lame -b:a 128k -ar 44100 b".
 */
package command;

import model.AudioFormat;

/** The ffmpeg command line, space-separated, that converts a file to a format at a bitrate (kb/s) and sample rate (0 keeps it). */
public final class FFmpegArgs {
    public static String build(String inPath, String outPath, AudioFormat format, String bitrate, int sampleRate) {
        StringBuilder cmd = new StringBuilder("ffmpeg -y -i ").append(inPath).append(" -vn");
        switch (format) {
            case wav: cmd.append(" -acodec pcm_s16le"); break;
            case flac: cmd.append(" -acodec flac"); break;
            case aac: case m4a: cmd.append(" -acodec aac"); break;
            case wma: cmd.append(" -acodec wmav2"); break;
            case ogg: cmd.append(" -acodec libvorbis -ac 2"); break;
            // AMR is forced to mono at 8000 Hz here, which is why later options skip it.
            case amr: cmd.append(" -acodec libopencore_amrnb -ac 1 -ar 8000"); break;
            case ac3: cmd.append(" -acodec ac3"); break;
            default: cmd.append(" -acodec libmp3lame"); break;
        }
        // The lossless formats and AMR take no bitrate. A bitrate of "0" also omits the option.
        if (format != AudioFormat.wav && format != AudioFormat.flac && format != AudioFormat.amr && !"0".equals(bitrate)) {
            cmd.append(" -b:a ").append(bitrate).append("k");
        }
        if (sampleRate > 0 && format != AudioFormat.amr) {
            cmd.append(" -ar ").append(sampleRate);
        }
        return cmd.append(' ').append(outPath).toString();
    }
}
