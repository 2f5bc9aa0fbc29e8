package com.evtadex.operationmusic.ui.widget;

/** The grip drawn at the end of the clip range. */
public final class EndHandle extends CutterClippingView.ClipHandle {
    public EndHandle(CutterClippingView view, float handleWidth, float handleHeight) {
        view.super(handleWidth, handleHeight);
    }

    @Override
    public boolean isLeftHandle() {
        return false;
    }
}
