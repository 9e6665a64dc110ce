/*
 * Entry object for host apps: newInstance wraps one TalbeVanImpl, and the fragment, login, logout,
 * screen-opening and theme calls pass straight through to it. It also holds the THEME_ codes and
 * the LoginCallback used by the callback form of login.
 */
package com.talbevan.ttcloud.api;

import android.app.Activity;

import com.talbevan.ttcloud.sdk.view.fragment.NewsFragment;

/**
 * Facade over a TalbeVanApi; every public call forwards to it unchanged.
 */
public class TalbeVan {

    /**
     * Filled only by newInstance and null until its first call.
     */
    private static TalbeVan instance;

    private TalbeVanApi brainApi;

    private TalbeVan() {

    }

    private TalbeVan(TalbeVanApi brainApi) {
        this.brainApi = brainApi;
    }

    /**
     * Lazily creates one shared instance, always backed by TalbeVanImpl. Later calls return the
     * same object.
     */
    public static TalbeVan newInstance() {
        if (instance == null) {
            instance = new TalbeVan(new TalbeVanImpl());
        }

        return instance;
    }

    public NewsFragment getNewsFragment() {

        return brainApi.getNewsFragment();
    }

    public NewsFragment getNewsFragment(String appId) {

        return brainApi.getNewsFragment(appId);
    }

    /**
     * isVideo reaches the api unchanged; TalbeVanImpl passes it to NewsFragment.newInstance(appId,
     * isVideo).
     */
    public NewsFragment getNewsFragment(String appId, boolean isVideo) {

        return brainApi.getNewsFragment(appId, isVideo);
    }

    public NewsFragment getVideoFragment() {

        return brainApi.getVideoFragment();
    }

    /**
     * 登录
     *
     * @param userId 用户ID
     */
    public void login(String userId, String userName, String iconUrl, LoginCallback callback) {
        // TalbeVanImpl sends these fields to the repository and answers through onSuccess or
        // onFail.
        brainApi.login(userId, userName, iconUrl, callback);
    }

    /**
     * 登录
     *
     * @param userId 用户ID
     */
    public void login(String userId, String userName, String iconUrl, int second) {
        // In TalbeVanImpl, second becomes the third argument of each ACache.put for the stored
        // user fields.
        brainApi.login(userId, userName, iconUrl, second);
    }

    /**
     * 退出
     */
    public void logout() {
        brainApi.logout();
    }

    /**
     * 是否已经登录
     */
    public boolean isLogin() {
        return brainApi.isLogin();
    }

    public void openReadNews(Activity activity, String view_url) {
        brainApi.openReadNews(activity, view_url);
    }

    public void openSearchNews(Activity activity) {
        brainApi.openSearchNews(activity);
    }

    public void setDayTheme() {
        brainApi.setDayTheme();
    }

    public void setNightTheme() {
        brainApi.setNightTheme();
    }

    public int getCurrentTheme() {
        return brainApi.getCurrentTheme();
    }

    public static final int THEME_DEFAULT = 200;
    public static final int THEME_TL = 201;
    public static final int THEME_BOLD_DIVIDING = 202;
    public static final int THEME_HK = 203;
    public static final int THEME_LK = 204;

    /**
     * Result hook for the callback form of login: onSuccess carries no data, and onFail carries a
     * message string.
     */
    public interface LoginCallback{

        void onSuccess();

        void onFail(String errMsg);
    }
}
