package model;

/** Output formats of the audio tools; the name is also the file extension. */
public enum AudioFormat {
    mp3, wav, flac, aac, m4a, wma, ogg, amr, ac3
}
