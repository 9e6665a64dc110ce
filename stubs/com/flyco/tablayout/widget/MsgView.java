// Stand-in for FlycoTabLayout's MsgView: the unread dot/count of a tab, a TextView on a round red background with an optional stroke
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    private int strokeWidth;
    private int strokeColor;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setBg();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        setBg();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBg();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setBg();
    }

    private void setBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFF43530);
        drawable.setCornerRadius(getHeight() / 2f);
        drawable.setStroke(Math.round(strokeWidth * getResources().getDisplayMetrics().density), strokeColor);
        setBackground(drawable);
    }
}
