/*
 * Loading view for a web-based reader that loads a URL, toggles the bottom bar, shows the like
 * count and liked state, switches theme and picks one of four fixed text sizes.
 */
package com.talbevan.ttcloud.sdk.view;

public interface TsdH5ReaderView extends LoadDataView {
    void renderWebView(String url);
    void showBottomLayout();
    void hideBottomLayout();
    void renderLikes(int likes);
    void changeTheme(int theme);
    void setWebTextSizeSMALLER();
    void setWebTextSizeNORMAL();
    void setWebTextSizeLARGER();
    void setWebTextSizeLARGEST();
    void changeLikePress();
    void hasLiked();
}
