// Stand-in for FlycoRoundView's RoundViewDelegate: keeps a view's fill and stroke colours and gives it a rounded GradientDrawable background
package com.flyco.roundview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private int strokeColor;
    private boolean applied;

    public RoundViewDelegate(View view) {
        this.view = view;
        if (view.getBackground() instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) view.getBackground()).getColor();
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    /** Rebuilds the background once a colour has been set, with corners of half the view's height. */
    void onSizeChanged() {
        if (applied) {
            setBgSelector();
        }
    }

    private void setBgSelector() {
        applied = true;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(view.getHeight() / 2f);
        if (strokeColor != 0) {
            drawable.setStroke(Math.round(view.getResources().getDisplayMetrics().density), strokeColor);
        }
        view.setBackground(drawable);
    }
}
