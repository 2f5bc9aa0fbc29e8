/*
 * Selects the external clip mode: it checks the external box, unchecks the internal one and
 * records ClipMode.EXTERNAL.
 */
package ui.dialog;

import android.view.View;

import com.evtadex.operationmusic.ui.widget.CutModeCheckBox;
import model.ClipMode;

public final class ExternalModeClickListener implements View.OnClickListener {
    private final CutModeCheckBox internalBox;
    private final CutModeCheckBox externalBox;
    private final ClipMode[] modes;

    public ExternalModeClickListener(CutModeCheckBox internalBox, CutModeCheckBox externalBox, ClipMode[] modes) {
        this.internalBox = internalBox;
        this.externalBox = externalBox;
        this.modes = modes;
    }

    @Override
    public void onClick(View v) {
        internalBox.setCheck(false);
        externalBox.setCheck(true);
        // modes[0] is the slot CutModeSelectClickListener reads when the choice is confirmed, so
        // the last mode clicked wins.
        modes[0] = ClipMode.EXTERNAL;
    }
}
