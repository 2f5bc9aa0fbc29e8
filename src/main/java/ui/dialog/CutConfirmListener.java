package ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

import app.audio.AudioEditor;
import clip.ClipMode;
import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;
import com.evtadex.operationmusic.ui.widget.FadeProgressBar;

/**
 * Applies the fade-in and fade-out lengths from the two bars. It then restarts playback so the
 * fades can be heard.
 */
public final class CutConfirmListener implements View.OnClickListener {
    public final FadeCallback callback;
    public final FadeProgressBar startBar;
    public final FadeProgressBar endBar;
    public final PopupWindow popup;

    public CutConfirmListener(AudioCutterActivity.FadeHandler fadeHandler, FadeProgressBar fadeProgressBar, FadeProgressBar fadeProgressBar2, PopupWindow popupWindow) {
        this.callback = fadeHandler;
        this.startBar = fadeProgressBar;
        this.endBar = fadeProgressBar2;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FadeCallback fadeCallback = this.callback;
        // With no callback, nothing is applied but the popup is still closed.
        if (fadeCallback != null) {
            long value = this.startBar.getValue();
            long value2 = this.endBar.getValue();
            AudioCutterActivity.FadeHandler handler = (AudioCutterActivity.FadeHandler) fadeCallback;
            AudioCutterActivity activity = handler.outer;
            AudioEditor audioEditor = activity.cutter;
            audioEditor.fadeInMs = value;
            audioEditor.fadeOutMs = value2;
            // A nonzero fade-in starts the service at volume 0, otherwise at full volume 1.0. For
            // example, fade-in 0 gives 1.0.
            AudioCutterActivity.setServiceVolume(activity, value > 0 ? 0.0f : 1.0f);
            AudioCutterActivity owner = handler.outer;
            // INTERNAL mode replays from the cut start. Any other mode replays from 0.
            if (owner.cutter.cutMode == ClipMode.INTERNAL) {
                owner.seekService(owner.cutterView.getStartTime());
            } else {
                owner.seekService(0);
            }
        }
        this.popup.dismiss();
    }
}
