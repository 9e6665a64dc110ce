/*
 * ImageSpan whose drawable is centered on the middle of the font's ascent-to-descent box. getSize
 * reports the drawable bounds' right edge as the width and, when metrics are requested, stretches
 * them so the whole drawable fits around that center. draw then shifts the canvas so the
 * drawable's middle lands on the same center.
 */
package com.talbevan.ttcloud.sdk.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that is vertically centered on the text line.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }


    @Override
    public int getSize(Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // Ascent is negative relative to the baseline, so ascent -20 and descent 5 give
            // fontHeight 25 and centerY -20 + 12 = -8.
            int centerY = fmPaint.ascent + fontHeight / 2;
            // With a drawable 30 high, this sets ascent and top to -23 and descent and bottom to
            // 7, so the line grows to hold the image.
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Save and restore keep the translation from affecting later drawing on the shared canvas.
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // With ascent -20, descent 5 and drawable height 30, this gives y + 5 - 12 - 15 = y - 22,
        // so the drawable spans y - 22 to y + 8 around the text's middle.
        canvas.translate(x, y + fmPaint.descent - fontHeight / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2);
        drawable.draw(canvas);
        canvas.restore();
    }
}
