package com.talbevan.ttcloud.sdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.talbevan.ttcloud.sdk.colorUi.widget.DrawableTextView;

/**
 * The comment list's reply text, re-themed like the other colour views.
 */
public class ColorTextView extends DrawableTextView {

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
