/*
 * Selects the internal clip mode: it checks the internal box, unchecks the external one and
 * records ClipMode.INTERNAL.
 */
package ui.dialog;

import android.view.View;

import com.evtadex.operationmusic.ui.widget.CutModeCheckBox;
import model.ClipMode;

public final class InternalModeClickListener implements View.OnClickListener {
    private final CutModeCheckBox internalBox;
    private final CutModeCheckBox externalBox;
    private final ClipMode[] modes;

    public InternalModeClickListener(CutModeCheckBox internalBox, CutModeCheckBox externalBox, ClipMode[] modes) {
        this.internalBox = internalBox;
        this.externalBox = externalBox;
        this.modes = modes;
    }

    @Override
    public void onClick(View v) {
        internalBox.setCheck(true);
        externalBox.setCheck(false);
        // modes[0] is the slot CutModeSelectClickListener reads when the choice is confirmed, so
        // the last mode clicked wins.
        modes[0] = ClipMode.INTERNAL;
    }
}
