/*
 * Callbacks through which the search presenter hands hot terms and history to the screen.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import java.util.List;

public interface SearchNewsView {
    void showHotSearch(List<String> list);
    void showHist(List<String> list);
}
