package model;

/** INTERNAL keeps the selected range, EXTERNAL cuts it out and keeps the rest. */
public enum ClipMode {
    INTERNAL, EXTERNAL
}
