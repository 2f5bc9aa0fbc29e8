package com.evtadex.operationmusic.ui.widget;

/** The grip drawn at the start of the clip range. */
public final class StartHandle extends CutterClippingView.ClipHandle {
    public StartHandle(CutterClippingView view, float handleWidth, float handleHeight) {
        view.super(handleWidth, handleHeight);
    }

    @Override
    public boolean isLeftHandle() {
        return true;
    }
}
