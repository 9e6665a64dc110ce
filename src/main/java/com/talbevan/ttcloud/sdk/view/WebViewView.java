/*
 * Single callback that sets the toolbar background to a color int.
 */
package com.talbevan.ttcloud.sdk.view;

public interface WebViewView {
    void setToolBarBackgroundColor(int color);
}
