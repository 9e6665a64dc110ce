package com.talbevan.ttcloud.sdk.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talbevan.ttcloud.sdk.colorUi.ColorUiInterface;
import com.talbevan.ttcloud.sdk.colorUi.util.ColorUiUtil;

/**
 * A RelativeLayout whose theme-attribute background follows theme changes.
 */
public class ColorRelativeLayout extends RelativeLayout implements ColorUiInterface {

    private int attr_background = -1;

    public ColorRelativeLayout(Context context) {
        super(context);
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        attr_background = ColorUiUtil.getThemeAttribute(attrs, "background");
    }

    public ColorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attr_background = ColorUiUtil.getThemeAttribute(attrs, "background");
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        ColorUiUtil.applyBackground(this, themeId, attr_background);
    }
}
