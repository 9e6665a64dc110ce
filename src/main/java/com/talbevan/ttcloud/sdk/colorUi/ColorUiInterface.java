package com.talbevan.ttcloud.sdk.colorUi;

import android.content.res.Resources;

/**
 * A view that re-reads its theme colours when the theme changes.
 */
public interface ColorUiInterface {
    void setTheme(Resources.Theme themeId);
}
