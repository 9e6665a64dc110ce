// Stand-in for PictureSelector 2.x AttrsUtils: a colour attribute of the context's theme
package com.luck.picture.lib.tools;

import android.content.Context;
import android.content.res.TypedArray;

public class AttrsUtils {

    public static int getTypeValueColor(Context context, int attr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }
}
