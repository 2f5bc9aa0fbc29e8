package ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;
import com.evtadex.operationmusic.ui.activity.AudioCutterActivity$CutModeListener;
import cut.ClipMode;

public final class CutModeSelectClickListener implements View.OnClickListener {
    private final CutModeCallback callback;
    private final ClipMode[] modes;
    private final PopupWindow popupWindow;

    public CutModeSelectClickListener(AudioCutterActivity$CutModeListener callback, ClipMode[] modes, PopupWindow popupWindow) {
        this.callback = callback;
        this.modes = modes;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if(callback != null) {
            // modes is a one-element holder shared with the internal and external mode listeners.
            // It holds the last mode tapped.
            ClipMode mode = modes[0];
            AudioCutterActivity$CutModeListener listener = (AudioCutterActivity$CutModeListener) callback;
            AudioCutterActivity activity = listener.this$0;
            activity.cutSettings.mode = mode;
            activity.rangeView.setMode(mode);
            AudioCutterActivity cutterActivity = listener.this$0;
            // 内部模式从选区起点开始播放, 否则从头开始
            cutterActivity.playFrom(mode == ClipMode.INTERNAL ? cutterActivity.rangeView.getStartTime() : 0L);
        }
        // The popup is dismissed whether or not a callback is set.
        popupWindow.dismiss();
    }
}
