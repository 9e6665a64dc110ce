/*
 * Contract with one operation: setting a toolbar background to a color int.
 */
package com.talbevan.ttcloud.api;

public interface NewsDetailView {
    void setToolBarBackgroundColor(int color);
}
