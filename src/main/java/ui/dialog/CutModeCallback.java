package ui.dialog;

import model.ClipMode;

/** Hears the cut mode chosen in the cut-mode dialog. */
public interface CutModeCallback {
    void onModeSelected(ClipMode mode);
}
