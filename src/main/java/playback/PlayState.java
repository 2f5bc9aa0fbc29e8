package playback;

/** Player state; the service's state codes 0..3 are its ordinals. */
public enum PlayState {
    PLAYING, PAUSE, STOP, BUFFERING
}
