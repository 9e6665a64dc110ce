/*
 * Single callback that hands the view a list of search history strings to show.
 */
package com.talbevan.ttcloud.sdk.view;

import java.util.List;

public interface SearchHistoryView {
    void showHist(List<String> urls);
}
