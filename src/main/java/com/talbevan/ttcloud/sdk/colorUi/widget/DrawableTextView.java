package com.talbevan.ttcloud.sdk.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.talbevan.ttcloud.sdk.colorUi.ColorUiInterface;
import com.talbevan.ttcloud.sdk.colorUi.util.ColorUiUtil;

/**
 * A TextView (with compound drawables) whose theme-attribute background and text colour follow
 * theme changes.
 */
public class DrawableTextView extends AppCompatTextView implements ColorUiInterface {

    private int attr_background = -1;
    private int attr_textColor = -1;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attr_background = ColorUiUtil.getThemeAttribute(attrs, "background");
        attr_textColor = ColorUiUtil.getThemeAttribute(attrs, "textColor");
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attr_background = ColorUiUtil.getThemeAttribute(attrs, "background");
        attr_textColor = ColorUiUtil.getThemeAttribute(attrs, "textColor");
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        ColorUiUtil.applyBackground(this, themeId, attr_background);
        ColorUiUtil.applyTextColor(this, themeId, attr_textColor);
    }
}
