/*
 * Lets a host set the search toolbar's navigation icon and background color.
 */
package com.talbevan.ttcloud.api;

public interface SearchNewsView {
    void setToolBarNavigationIcon(int drawableId);

    void setToolBarBackgroundColor(int color);
}
