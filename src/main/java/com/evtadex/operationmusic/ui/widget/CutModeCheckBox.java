/*
 * Selectable tile that shows an icon and a label over a rounded background. A filled rounded
 * rectangle in the unchecked color is always drawn, and a 2dp outline in the checked color is
 * added while checked. Colors, icons and label text come from the styleable attributes. setCheck
 * swaps the icon and redraws both layers.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtadex.operationmusic.R;

import d0.StyleableAttrs;

public class CutModeCheckBox extends RelativeLayout {
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    /**
     * Starts as false and is only changed by setCheck.
     */
    public boolean checked;
    public ImageView icon;
    public TextView label;
    public Paint checkedPaint = new Paint();
    public Paint uncheckedPaint = new Paint();

    public int checkedColor;
    public int uncheckedColor;

    public CutModeCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Attributes are read by index: 3 and 4 are the checked and unchecked drawables, and 1 is
        // the label. 2 and 0 are the checked and unchecked colors, and both fall back to
        // purple_500.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.CutModeCheckBox);
        checkedDrawable = typedArray.getDrawable(3);
        uncheckedDrawable = typedArray.getDrawable(4);

        String label = typedArray.getString(1);
        checkedColor = typedArray.getColor(2, getResources().getColor(R.color.purple_500));
        uncheckedColor = typedArray.getColor(0, getResources().getColor(R.color.purple_500));
        typedArray.recycle();

        checkedPaint.setColor(checkedColor);
        checkedPaint.setAntiAlias(true);
        checkedPaint.setStyle(Paint.Style.STROKE);
        checkedPaint.setStrokeWidth(CutterClippingView.dpToPx(context, 2));

        // This paint keeps the default fill style, so the unchecked color covers the whole rounded
        // area rather than drawing an outline.
        uncheckedPaint.setColor(uncheckedColor);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cut_mode_check_box_view, this);
        icon = (ImageView) findViewById(R.id.imageView);
        this.label = (TextView) findViewById(R.id.textView);

        // checked is still false during construction, so the unchecked icon is shown until
        // setCheck is called.
        if (checked) {
            icon.setImageDrawable(checkedDrawable);
        } else {
            icon.setImageDrawable(uncheckedDrawable);
        }

        this.label.setText(label);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // A RelativeLayout skips onDraw by default, so without this the rounded background would
        // never be drawn.
        setWillNotDraw(false);
    }

    public Path createRoundPath(float radius) {
        Path roundPath = new Path();
        float[] radii = {radius, radius, radius, radius, radius,
                radius, radius, radius};
        // The path is inset horizontally by half the 2dp stroke and vertically by the full 2dp, so
        // the outline stays inside the bounds.
        roundPath.addRoundRect(new RectF(CutterClippingView.dpToPx(getContext(), 2) / 2,
                        CutterClippingView.dpToPx(getContext(), 2),
                        getWidth() - CutterClippingView.dpToPx(getContext(), 2) / 2,
                        getHeight() - CutterClippingView.dpToPx(getContext(), 2)),
                radii, Path.Direction.CW);
        return roundPath;

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The fill is drawn first and the checked outline over it. Children are drawn afterwards
        // by dispatchDraw, so they appear over both layers.
        canvas.drawPath(createRoundPath(CutterClippingView.dpToPx(getContext(), 5)), uncheckedPaint);
        if (checked) {
            canvas.drawPath(createRoundPath(CutterClippingView.dpToPx(getContext(), 5)), checkedPaint);
        }
        super.onDraw(canvas);
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        if (checked) {
            icon.setImageDrawable(checkedDrawable);
        } else {
            icon.setImageDrawable(uncheckedDrawable);
        }
        // postInvalidate lets setCheck be called from a thread other than the UI thread.
        postInvalidate();
    }
}
