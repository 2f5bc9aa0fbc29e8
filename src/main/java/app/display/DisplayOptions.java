package app.display;

/** Listener type of the refresh settings' display options. */
public interface DisplayOptions {
}
