/*
 * Contract behind the TalbeVan facade: fragment factories, three login overloads, logout and a
 * login check, launchers for the read and search screens, and theme calls.
 */
package com.talbevan.ttcloud.api;

import android.app.Activity;

import com.talbevan.ttcloud.sdk.view.fragment.NewsFragment;

/**
 * Contract behind the TalbeVan facade.
 */
public interface TalbeVanApi {
    
    NewsFragment getNewsFragment();

    NewsFragment getNewsFragment(String appId);

    NewsFragment getNewsFragment(String appId, boolean isVideo);

    NewsFragment getVideoFragment();

    void login(String userId, String userName, String iconUrl, TalbeVan.LoginCallback callback);

    void login(String userId, String userName, String iconUrl, int second);

    /**
     * The facade has no method that forwards to this three-argument form.
     */
    void login(String userId, String userName, String iconUrl);

    void logout();

    boolean isLogin();

    void openReadNews(Activity activity, String view_url);

    void openSearchNews(Activity activity);

    void setDayTheme();

    void setNightTheme();

    int getCurrentTheme();
}
