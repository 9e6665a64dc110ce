// Stand-in for the map engine's IconFactory (no renderer here): wraps bitmaps as icons.
package com.se.semapsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;

public final class IconFactory {

    private static IconFactory instance;
    private int nextId;

    public static synchronized IconFactory getInstance(Context context) {
        if (instance == null) {
            instance = new IconFactory();
        }
        return instance;
    }

    public Icon fromBitmap(Bitmap bitmap) {
        return new Icon("com.se.icons.icon_" + (++nextId), bitmap);
    }

    public static Icon recreate(String iconId, Bitmap bitmap) {
        return new Icon(iconId, bitmap);
    }
}
