package playback;

/** Play mode; the ordinal is the service's mode code (0 random, 1 cycle, 2 single). */
public enum PlayMode {
    Random, Cycle, Single
}
