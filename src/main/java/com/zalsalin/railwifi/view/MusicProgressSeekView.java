/*
 * Progress bar from 0 to 100, drawn as two rectangles, with touch seeking. A press inside the drag
 * area sets dragging, and while it is set, setProgress calls from outside are ignored so playback
 * updates do not fight the finger. setProgressByX turns each touch x into a percentage and
 * redraws. SeekListener receives the value at the press and again at release or cancel. When
 * dragArea lies between 0 and the width, it is the pixel width that counts as 100 percent, and
 * extendTouchMode draws only a realHeight strip centred in a taller touch area.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MusicProgressSeekView extends View {

    protected int progressColor = 0xff00deff;
    protected int progressBgColor = 0xcc000000;
    /**
     * Kept within 0..100 by both setProgress and setProgressByX.
     */
    protected int progress = 0;
    protected boolean dragging = false;
    protected boolean extendTouchMode = false;
    protected int realHeight = 6;
    /**
     * -1, or any other negative value, makes the whole width the scale.
     */
    protected int dragArea = -1;

    protected SeekListener seekListener;

    protected Rect progressRect = new Rect();
    protected Paint bgPaint = new Paint();
    protected Paint progressPaint;

    public MusicProgressSeekView(Context context) {
        super(context);

        bgPaint.setColor(progressBgColor);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);

        this.setBackgroundColor(Color.TRANSPARENT);
    }

    public MusicProgressSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);

        bgPaint.setColor(progressBgColor);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);

        this.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setExtendTouchMode(boolean extend) {
        extendTouchMode = extend;
    }

    public boolean getExtendTouchMode() {
        return extendTouchMode;
    }

    public void setProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(progressColor);
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressBgColor(int color) {
        progressBgColor = color;
        bgPaint.setColor(progressBgColor);
    }

    public int getProgressBgColor() {
        return progressBgColor;
    }

    public void setProgress(int pr) {
        // Updates that arrive during a drag are dropped, not queued.
        if (!dragging) {
            progress = pr;
            if (progress > 100) {
                progress = 100;
            } else if (progress < 0) {
                progress = 0;
            }

            // postInvalidate lets a player thread update the bar without switching to the UI
            // thread.
            postInvalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setRealHeight(int height) {
        realHeight = height;
    }

    public int getRealHeight() {
        return realHeight;
    }

    public void setDragArea(int area) {
        dragArea = area;
    }

    public int getDragArea() {
        return dragArea;
    }

    public void setSeekListener(SeekListener listener) {
        seekListener = listener;
    }

    public SeekListener getSeekListener() {
        return seekListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touched = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only presses at or left of dragArea start a drag; returning false for the rest means
            // the view receives no later events of that gesture.
            touched = (dragArea == -1 || dragArea < 0 || !(event.getX() > dragArea));
            if (touched) {
                dragging = true;
                setProgressByX(event.getX());
                if (seekListener != null) {
                    seekListener.onSeekStart(progress);
                }
            }

        } else {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                setProgressByX(event.getX());

            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                setProgressByX(event.getX());
                if (seekListener != null) {
                    seekListener.onSeekEnd(progress);
                }
            }
            // Move, up and cancel events return whatever View's own handling returns.
            touched = super.onTouchEvent(event);
        }

        return touched;
    }

    protected void setProgressByX(float x) {
        int pr = 0;
        int w = getWidth();
        // Before layout the width is 0, and the touch leaves progress unchanged.
        if (w > 0) {
            // a valid drag area narrower than the view is the full-scale width
            int area = w;
            if (dragArea != -1 && dragArea >= 0 && dragArea < w) {
                area = dragArea;
            }

            // Example: with width 400 and no drag area, x 150 gives floor(37.5) = 37; with
            // dragArea 200 the same x gives 75, and x 300 gives 150, clamped to 100.
            pr = (int) Math.floor((x / (float) area) * 100);

            if (pr > 100) {
                pr = 100;
            } else if (pr < 0) {
                pr = 0;
            }

            progress = pr;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            int top = 0;

            if (extendTouchMode) {
                // Example: height 30 and realHeight 6 give top 12 and bottom 18, a 6 px strip in
                // the middle.
                top = (height - realHeight) / 2;
                height = top + realHeight;
            }

            // drawing background
            progressRect.left = 0;
            progressRect.top = top;
            progressRect.right = width;
            progressRect.bottom = height;
            // The background spans the full width even when dragArea narrows the scale.
            canvas.drawRect(progressRect, bgPaint);

            if (dragArea != -1 && dragArea >= 0 && dragArea < width) {
                width = dragArea;
            }

            if (progress != 0) {
                // drawing progress
                double progressWidth = width * ((float) progress / (float) 100);

                progressRect.left = 0;
                progressRect.top = top;
                progressRect.right = (int) Math.floor(progressWidth);
                progressRect.bottom = height;
                canvas.drawRect(progressRect, progressPaint);
            }
        }

        super.onDraw(canvas);
    }

    /**
     * Both methods receive progress already clamped to 0..100.
     */
    public interface SeekListener {
        void onSeekStart(int progress);
        void onSeekEnd(int progress);
    }

}
