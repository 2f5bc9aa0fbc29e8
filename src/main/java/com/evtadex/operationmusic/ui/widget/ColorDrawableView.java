/*
 * Draws a rounded-rectangle outline with a 2dp stroke and a 6dp corner radius along the view's
 * bounds. The color starts as color_main and can be replaced through setColor.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtadex.operationmusic.R;

public class ColorDrawableView extends View {
    public Paint paint;

    public ColorDrawableView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.color_main));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is converted from dp so the outline keeps its physical thickness, which
        // is 6 px at density 3.
        paint.setStrokeWidth(CutterClippingView.dpToPx(context, 2));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float radius = CutterClippingView.dpToPx(getContext(), 6);

        Path roundPath = new Path();
        float[] radii = {radius, radius, radius, radius, radius,
                radius, radius, radius};
        // The rectangle is inset by half the stroke, 3 px at density 3, because a stroke is
        // centred on the path and would otherwise be half cut off at the edges.
        roundPath.addRoundRect(new RectF(CutterClippingView.dpToPx(getContext(), 2) / 2,
                        CutterClippingView.dpToPx(getContext(), 2) / 2,
                        getWidth() - CutterClippingView.dpToPx(getContext(), 2) / 2,
                        getHeight() - CutterClippingView.dpToPx(getContext(), 2) / 2),
                radii, Path.Direction.CW);
        canvas.drawPath(roundPath, paint);
    }

    /**
     * Only the paint changes here, so the new color appears on the next draw.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }
}
