package com.talbevan.ttcloud.sdk.colorUi.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.colorUi.ColorUiInterface;

/**
 * Day/night re-theming: views that take a theme attribute ("?attr/…") for their background or
 * text colour keep that attribute and resolve it again in the new theme.
 */
public class ColorUiUtil {

    /**
     * Re-themes every ColorUiInterface view in the tree under root.
     */
    public static void changeTheme(View root, Resources.Theme theme) {
        if (root instanceof ColorUiInterface) {
            ((ColorUiInterface) root).setTheme(theme);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeTheme(group.getChildAt(i), theme);
            }
        }
    }

    /**
     * The theme attribute given for the android attribute attrName ("background",
     * "textColor"), or -1 when the XML gives a plain value.
     */
    public static int getThemeAttribute(AttributeSet attrs, String attrName) {
        if (attrs == null) {
            return -1;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrName.equals(attrs.getAttributeName(i))) {
                String value = attrs.getAttributeValue(i);
                if (value != null && value.startsWith("?")) {
                    try {
                        return Integer.parseInt(value.substring(1));
                    } catch (NumberFormatException e) {
                        return -1;
                    }
                }
            }
        }
        return -1;
    }

    public static void applyBackground(View view, Resources.Theme theme, int attr) {
        if (attr != -1) {
            TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
            view.setBackgroundDrawable(ta.getDrawable(0));
            ta.recycle();
        }
    }

    public static void applyTextColor(TextView view, Resources.Theme theme, int attr) {
        if (attr != -1) {
            TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
            view.setTextColor(ta.getColorStateList(0));
            ta.recycle();
        }
    }
}
