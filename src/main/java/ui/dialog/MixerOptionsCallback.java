package ui.dialog;

/**
 * The mixer dialog's owner: MixerConfirmClickListener reads the activity and its items from it.
 */
public interface MixerOptionsCallback {
}
