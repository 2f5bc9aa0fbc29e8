/*
 * Shows a waveform bitmap, or a loading text until one is set, with a draggable clip range marked
 * by two handles, and reports that range as times. clipStart and clipEnd are pixel offsets across
 * the view. onLayout sets them to the full width on the first pass and rescales them afterwards,
 * setClipRange converts times to pixels, and dragging moves them while keeping a minimum gap.
 * notifyClipChanged converts each change back to times within duration and delivers it to the
 * ClippingListener through a Handler message. setMode swaps which of the inner and outer areas
 * gets the selected color.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtadex.operationmusic.R;

import d0.StyleableAttrs;

import res.ThemeColors;

import model.ClipMode;

/**
 * 用于显示波形缩略图并提供裁剪视图
 *
 */
public class CutterClippingView extends View {
    /**
     * This is in the unit passed to setClipRange, and notifyClipChanged scales pixel positions by
     * it.
     */
    public long duration;   //声音的长度
    /**
     * This is a pixel offset from the view's left edge, not a time.
     */
    public float clipStart;           //裁剪开始处
    public float clipEnd;               //裁剪结束处
    public Paint clipPaint = new Paint();
    public Paint innerPaint = new Paint();
    public Paint outerPaint = new Paint();
    public Paint gripPaint = new Paint();
    public Paint textPaint = new Paint();

    public ClipMode clipMode;           //裁剪的模式 INTERNAL:内裁剪, EXTERNAL:外裁剪
    public Bitmap waveBitmap;        //图形波谱图
    public float lastTouchX = 0;
    public StartHandle startHandle;   //开始的裁剪句柄
    public EndHandle endHandle;         //结束的裁剪句柄
    /**
     * onDraw clamps this value before using it.
     */
    public float scrollOffset;          //绘制指示条时的水平偏移量

    /**
     * These three sizes are in dp and go through dpToPx wherever they are used.
     */
    public int handlePadding = 9;
    public int handleWidth = 3;
    public int handleHeight = 15;

    public int textWidth;            //提示文字的宽
    public int textHeight;            //提示文字的高
    public int layoutWidth;           // the width at the previous layout, 0 before the first

    public ClippingListener clippingListener;
    public String loadingText;
    public CutterClippingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.CutterClippingView, 0, 0);
        // Attribute 0 gives the clip outline color, which defaults to purple_500.
        int clipColor = typedArray.getColor(0, ThemeColors.getColor(context, R.color.purple_500));
        typedArray.recycle();
        clipPaint.setColor(clipColor);
        clipPaint.setAntiAlias(true);
        clipPaint.setStyle(Paint.Style.STROKE);
        clipPaint.setStrokeWidth(dpToPx(context, 2));

        // The handles are built once with their pixel size, and only their position changes later.
        startHandle = new StartHandle(this, dpToPx(context, handleWidth), dpToPx(context, handleHeight));
        endHandle = new EndHandle(this, dpToPx(context, handleWidth), dpToPx(context, handleHeight));

        innerPaint.setColor(context.getResources().getColor(R.color.clip_selete_color));
        outerPaint.setColor(context.getResources().getColor(R.color.clip_unselete_color));
        gripPaint.setColor(context.getResources().getColor(R.color.white));

        loadingText = getResources().getString(R.string.label_loading);
        textPaint.setColor(context.getResources().getColor(R.color.white));
        textPaint.setTextSize(dpToPx(context, 13));
        // The loading text is measured once here so onDraw can centre it without measuring on
        // every frame.
        Rect textRect = new Rect();
        textPaint.getTextBounds(loadingText, 0, loadingText.length(), textRect);

        textWidth = textRect.width();
        textHeight = textRect.height();
    }

    /**
     * dp转换为px
     *
     * @param context 上下文
     * @param dp      转换的数值
     * @return 返回转换后的数值
     */
    public static int dpToPx(final Context context, final float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 2dp at density 2.625 is
        // 5.25 + 0.5 = 5.75, giving 5 px. Many callers halve the result with integer division, so
        // half of 2dp becomes 2 px there.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (waveBitmap != null && !waveBitmap.isRecycled()) {
            // The bitmap is offset by half the 2dp stroke horizontally and the full 2dp
            // vertically, matching the inset of the rounded frame below.
            canvas.drawBitmap(waveBitmap, dpToPx(getContext(), 2) / 2, CutterClippingView.dpToPx(getContext(), 2), clipPaint);
        } else {
            if (!TextUtils.isEmpty(loadingText)) {
                int textX = (getWidth() - textWidth) / 2;
                // textY is a baseline, so adding the text height centres the glyphs vertically: a
                // height of 200 and a text height of 30 give a baseline at 115.
                int textY = (getHeight() + textHeight) / 2;
                canvas.drawText(loadingText, textX, textY, textPaint);
            }
        }

        float radius = dpToPx(getContext(), 5);

        // Paint order matters here. The outer frame covers the whole strip, then the indicator and
        // inner area are painted over it, and the handles come last so they stay on top.
        Path outerPath = new Path();
        float[] outerRadii = {radius, radius, radius, radius, radius,
                radius, radius, radius};
        outerPath.addRoundRect(new RectF(dpToPx(getContext(), 2) / 2, dpToPx(getContext(), 2),
                        getWidth() - dpToPx(getContext(), 2) / 2,
                        getHeight() - dpToPx(getContext(), 2)),
                outerRadii, Path.Direction.CW);
        canvas.drawPath(outerPath, outerPaint);

        float indicatorLimit;
        // In internal mode the indicator stops at the clip end. In any other mode, including
        // before setMode is called, it may run to the view's width.
        if (clipMode == ClipMode.INTERNAL) {
            indicatorLimit = clipEnd;
        } else {
            indicatorLimit = getWidth();
        }

        canvas.save();

        float drawStart = 0;
        // Clamps the indicator's left edge to 4dp before the limit so the 2dp-wide bar stays
        // inside it. At density 3 with clipEnd 600, an offset of 700 is drawn at 588.
        if (scrollOffset > indicatorLimit - dpToPx(getContext(), 2) - dpToPx(getContext(), 2)) {
            drawStart = indicatorLimit - dpToPx(getContext(), 2) - dpToPx(getContext(), 2);
        } else {
            drawStart = scrollOffset;
        }
        // restore undoes this translate, so later drawing uses the view's own coordinates.
        canvas.translate(drawStart, 0);
        canvas.drawRect(dpToPx(getContext(), 2) / 2, dpToPx(getContext(), 2),
                dpToPx(getContext(), 2) / 2 + dpToPx(getContext(), 2),
                getHeight() - dpToPx(getContext(), 2), gripPaint);
        canvas.restore();

        Path innerPath = createClipPath(dpToPx(getContext(), 5));
        // The area is filled with innerPaint and then outlined with clipPaint on a second path
        // with the same bounds.
        canvas.drawPath(innerPath, innerPaint);
        canvas.drawPath(createClipPath(dpToPx(getContext(), 5)), clipPaint);

        startHandle.drawHandle(canvas, clipStart, getHeight());
        endHandle.drawHandle(canvas, clipEnd, getHeight());
    }

    public Path createClipPath(float radius) {
        Path innerPath = new Path();
        float[] innerRadii = {radius, radius, radius, radius, radius,
                radius, radius, radius};
        // The path is inset by half the stroke inside clipStart and clipEnd horizontally, and by
        // 2dp vertically like the outer frame.
        innerPath.addRoundRect(new RectF(clipStart + dpToPx(getContext(), 2) / 2, dpToPx(getContext(), 2),
                        clipEnd - dpToPx(getContext(), 2) / 2,
                        getHeight() - dpToPx(getContext(), 2)),
                innerRadii, Path.Direction.CW);
        return innerPath;
    }

    /**
     * 事件回调
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (clippingListener != null) {
                // arg1 and arg2 carry the start and end times, already cast to int, and they widen
                // back to long for the listener.
                clippingListener.onClipChanged(msg.arg1, msg.arg2);
            }
        }
    };

    // 拖动开始或结束句柄时更新裁剪区域，两个句柄之间保持最小间距
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each handle is armed when the press lands near it. Both may be armed if their
                // windows overlap, and then a move drags only the start handle.
                lastTouchX = event.getX();
                if (isNearStartHandle(event.getX())) {
                    startHandle.setActive(true);
                } else {
                    startHandle.setActive(false);
                }

                if (isNearEndHandle(event.getX())) {
                    endHandle.setActive(true);
                } else {
                    endHandle.setActive(false);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // delta is measured from the previous event, so each move shifts the handle by the
                // finger's travel since that event.
                float delta = event.getX() - lastTouchX;
                lastTouchX = event.getX();
                if (startHandle.selected) {
                    // A handle only follows while the finger stays inside its near window. Past
                    // that window the handle stays put but remains selected.
                    if (isNearStartHandle(event.getX())) {
                        clipStart += delta;
                        if (clipStart < 0) {
                            clipStart = 0;
                        }
                        // The start handle stops a minimum gap before clipEnd: two paddings, two
                        // handle widths and 2dp, which is 27+27+9+9+6 = 78 px at density 3.
                        if (clipStart >= clipEnd - (2 * dpToPx(getContext(), handlePadding) + 2 * dpToPx(getContext(), handleWidth) + dpToPx(getContext(), 2))) {
                            clipStart = clipEnd - (2 * dpToPx(getContext(), handlePadding) + 2 * dpToPx(getContext(), handleWidth) + dpToPx(getContext(), 2));
                        }
                    }
                } else if (endHandle.selected) {
                    if (isNearEndHandle(event.getX())) {
                        clipEnd += delta;
                        // The end handle is capped at the view's width and kept at least the same
                        // gap after clipStart.
                        if (clipEnd > getWidth()) {
                            clipEnd = getWidth();
                        }
                        if (clipEnd <= clipStart + (2 * dpToPx(getContext(), handlePadding) + 2 * dpToPx(getContext(), handleWidth) + dpToPx(getContext(), 2))
                        ) {
                            clipEnd = clipStart + (2 * dpToPx(getContext(), handlePadding) + 2 * dpToPx(getContext(), handleWidth) + dpToPx(getContext(), 2));
                        }
                    }
                }
                // Every move redraws and reports the range, even when no handle moved.
                invalidate();
                notifyClipChanged();
                return false;
            // Cancel disarms both handles without reporting, while up disarms them and reports the
            // final range once more.
            case MotionEvent.ACTION_CANCEL:
                startHandle.setActive(false);
                endHandle.setActive(false);
                return true;
            case MotionEvent.ACTION_UP:
                startHandle.setActive(false);
                endHandle.setActive(false);
                notifyClipChanged();
                return true;
        }
        return false;
    }

    /**
     * 判断手势是否在开始位置的栏上
     *
     * @param x 按下时候的x
     * @return 是否在开始的位置
     */
    public boolean isNearStartHandle(float x) {
        // The window reaches 70dp before clipStart but only 30dp plus the padding after it, so
        // most of it lies outside the selection. isNearEndHandle mirrors this around clipEnd.
        return x > clipStart - dpToPx(getContext(), 70) && x < (clipStart + dpToPx(getContext(), 30) + dpToPx(getContext(), handlePadding));
    }

    /**
     * 判断手势是否在结束位置的栏上
     *
     * @param x 按下时候的x值
     * @return 是否在结束的位置
     */
    public boolean isNearEndHandle(float x) {
        return x > clipEnd - dpToPx(getContext(), 30) - dpToPx(getContext(), handlePadding) && x < clipEnd + dpToPx(getContext(), 70);
    }

    /**
     * 通知显示的bar区域发生变化
     */
    public void notifyClipChanged() {
        // Pixel positions are scaled by the width into times: clipStart 270 of width 1080 with
        // duration 60000 gives 15000. The result is truncated to long, then to int for the
        // message.
        long startTime = (long) ((clipStart / getWidth()) * duration);
        long endTime = (long) ((clipEnd / getWidth()) * duration);
        // A Handler built without a looper argument is bound to the looper of the thread that
        // created the view. onClipChanged therefore runs later on that thread, not inside this
        // call.
        Message message = handler.obtainMessage();
        message.arg1 = (int) startTime;
        message.arg2 = (int) endTime;
        handler.sendMessage(message);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first layout selects the full width. Later passes keep the range set by
        // setClipRange or by dragging, scaled to the new width, so it still matches the listener.
        if (layoutWidth == 0) {
            clipStart = 0;
            clipEnd = getWidth();
        } else {
            // Both ends are scaled by the width ratio: a width change from 1000 to 800 turns
            // clipStart 250 into 200.
            clipStart = clipStart * getWidth() / layoutWidth;
            clipEnd = clipEnd * getWidth() / layoutWidth;
        }
        layoutWidth = getWidth();
        if (clippingListener != null) {
            // Reports the drawable area: the width less one 2dp stroke, and the height less 2dp at
            // the top and the bottom.
            clippingListener.onLayoutSize(getWidth() - dpToPx(getContext(), 2),
                    getHeight() - dpToPx(getContext(), 2) * 2);
        }
    }

    /**
     * 设置裁剪的区域
     *
     * @param clipStart 开始位置
     * @param clipEnd   结束位置
     * @param duration  总的时长
     */
    public void setClipRange(float clipStart, float clipEnd, float duration) {
        // Converts times to pixels using the current width, so it needs a completed layout. Before
        // the first layout the width is 0, and onLayout then resets the range to the full width.
        this.clipStart = (clipStart / duration) * getWidth();
        this.clipEnd = (clipEnd / duration) * getWidth();
        this.duration = (long) duration;
        // Unlike dragging, this does not send onClipChanged.
        postInvalidate();
    }

    /**
     * 裁剪View回调的接口
     */
    public interface ClippingListener {
        /**
         * 设置裁剪的总长度
         *
         * @param width  控件的宽
         * @param height 控件的高
         */
        void onLayoutSize(int width, int height);

        /**
         * 裁剪区域变化的接口
         *
         * @param start 新的开始区域位置
         * @param end   新的结束区域位置
         */
        void onClipChanged(long start, long end);
    }

    /**
     * 设置裁剪View回调函数
     *
     * @param clippingListener 回调函数
     */
    public void setClippingListener(ClippingListener clippingListener) {
        this.clippingListener = clippingListener;
    }

    private void setInnerPaintColor(int color) {
        this.innerPaint.setColor(color);
    }

    private void setOutPaintColor(int color) {
        this.outerPaint.setColor(color);
    }

    /**
     * 设置裁剪的模式
     *
     * @param mode 当前模式
     */
    public void setMode(ClipMode mode) {
        // Internal mode paints the selection in the selected color and the rest in the unselected
        // one, and external mode swaps them. Any other value keeps the current colors but is still
        // stored.
        if (mode == ClipMode.INTERNAL) {
            setInnerPaintColor(getResources().getColor(R.color.clip_selete_color));
            setOutPaintColor(getResources().getColor(R.color.clip_unselete_color));
            postInvalidate();
        } else if (mode == ClipMode.EXTERNAL) {
            setInnerPaintColor(getResources().getColor(R.color.clip_unselete_color));
            setOutPaintColor(getResources().getColor(R.color.clip_selete_color));
            postInvalidate();
        }
        this.clipMode = mode;
    }

    /**
     * 设置当前View的bitmap位图
     */
    public void setWaveSpicBitmap(Bitmap waveSpicBitmap) {
        this.waveBitmap = waveSpicBitmap;
    }

    /**
     * A white rounded bar of fixed size. Subclasses only say which side it belongs to, and
     * drawHandle places it relative to a clip edge.
     */
    public abstract class ClipHandle {
        public Path path;
        public Paint paint = new Paint();
        public boolean selected = false;
        public float handleHeight;

        /**
         * 设置显示图标位移和画方式
         *
         * @param boundHeight 背景的高
         */
        public void drawHandle(Canvas canvas, float translateX, int boundHeight) {
            // The bar is centred vertically: a bound of 300 and a handle height of 45 give a top
            // offset of 127.5.
            float handleVerticalPadding = (boundHeight - handleHeight) / 2.0f;
            float handleHorizontalPadding;
            // The left handle sits handlePadding plus half the stroke to the right of clipStart.
            // The right handle starts handlePadding, 2dp and half of 2dp left of clipEnd.
            if (isLeftHandle()) {
                handleHorizontalPadding = translateX + dpToPx(getContext(), handlePadding) + dpToPx(getContext(), 2) / 2;
            } else {
                handleHorizontalPadding = translateX - dpToPx(getContext(), handlePadding) - dpToPx(getContext(), 2) - dpToPx(getContext(), 2) / 2;
            }

            canvas.save();
            canvas.translate(handleHorizontalPadding, handleVerticalPadding);
            canvas.drawPath(path, paint);
            canvas.restore();
        }

        public void setActive(boolean active) {
            // A selected handle is drawn at half alpha, 127 of 255, while it is being dragged.
            paint.setAlpha(active ? 127 : 255);
            selected = active;
        }

        /**
         * 判断是否为左边的bar
         *
         * @return 是左边的bar返回true，否则起返回false
         */
        public abstract boolean isLeftHandle();

        public ClipHandle(float handleWidth, float handleHeight) {
            path = new Path();
            this.handleHeight = handleHeight;
            // The corner radius equals the handle width, so the narrow bar gets fully rounded
            // ends.
            float[] radii = {handleWidth, handleWidth, handleWidth, handleWidth, handleWidth,
                    handleWidth, handleWidth, handleWidth};
            path.addRoundRect(new RectF(0, 0, handleWidth, handleHeight), radii, Path.Direction.CW);
            paint.setColor(Color.WHITE);
        }
    }
}
