package app.measurement;

/** Base offset of byte arrays for raw access (unused without it). */
public final class UnsafeOffsets {
    public static final int baseOffset = 0;
}
