/*
 * Hook contract for a search screen that mirrors the Activity lifecycle and hands the host a
 * SearchNewsView twice: once for a multiple-click event and once for styling.
 */
package com.talbevan.ttcloud.api;

import android.app.Activity;

public interface SearchNewsActivityListener {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onMultipleClick(Activity activity, SearchNewsView searchNewsView);

    void getSearchNewsView(Activity activity, SearchNewsView searchNewsView);
}
