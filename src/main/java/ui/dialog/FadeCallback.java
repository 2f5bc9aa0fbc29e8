package ui.dialog;

/** Hears the fade-in and fade-out lengths (ms) chosen in the fade dialog. */
public interface FadeCallback {
    void onFadeSelected(long fadeIn, long fadeOut);
}
