/*
 * Carries out TalbeVanApi: the fragment getters build NewsFragment instances, two login forms
 * write user fields into an ACache, the callback form sends them to the repository, logout and
 * isLogin work on the cached user_info entry, and the open methods start activities. The cache
 * calls read ContextHolder.getContext(), which TtCloudManager.init sets, so they rely on init
 * having run.
 */
package com.talbevan.ttcloud.api;

import ai.talbevan.data.domain.User;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import ai.talbevan.data.util.ACache;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import com.talbevan.ttcloud.sdk.view.activity.SearchNewsActivity;
import com.talbevan.ttcloud.sdk.view.fragment.NewsFragment;

import java.util.Map;

public class TalbeVanImpl implements TalbeVanApi {

    public TalbeVanImpl() {

    }

    @Override
    public NewsFragment getNewsFragment() {
        return NewsFragment.newInstance();
    }

    @Override
    public NewsFragment getNewsFragment(String appId) {
        return NewsFragment.newInstance(appId);
    }

    @Override
    public NewsFragment getNewsFragment(String appId, boolean isVideo) {
        return NewsFragment.newInstance(appId, isVideo);
    }

    @Override
    public NewsFragment getVideoFragment() {
        // Uses the same no-argument factory as getNewsFragment(), with no video flag.
        return NewsFragment.newInstance();
    }

    @Override
    public void login(String userId, String userName, String iconUrl) {
        // Each field is stored only when non-empty, so an empty value keeps any earlier cached
        // one; e.g. login("42", "", "a.png") updates pre_user_id and pre_user_avatar only.
        ACache aCache = ACache.get(ContextHolder.getContext());
        if (!TextUtils.isEmpty(userId)) {
            aCache.put("pre_user_id", userId);
        }
        if (!TextUtils.isEmpty(userName)) {
            aCache.put("pre_user_nick_name", userName);
        }
        // The check trims first, so an avatar of spaces only is skipped, but a kept value is
        // stored untrimmed.
        if (!TextUtils.isEmpty(iconUrl.trim())) {
            aCache.put("pre_user_avatar", iconUrl);
        }
    }

    @Override
    public void login(String userId, String userName, String iconUrl, final TalbeVan.LoginCallback callback) {
        // Gets the repository through getInstance with the remote and local sources; this form
        // writes none of the pre_user_ cache keys.
        TalbeVanRepository dataSource = TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance());

        Map<String, String> paramsMap = HttpParamsManager.getParameters();
        // String.valueOf turns a null userId into the text "null"; the other fields are put as
        // given.
        paramsMap.put("uid", String.valueOf(userId));
        paramsMap.put("dt", HttpParamsManager.getValueDt());
        paramsMap.put("user_name", userName);
        paramsMap.put("icon", iconUrl);
        // The SDK callback is mapped onto TalbeVan.LoginCallback. The User bean is not passed on.
        dataSource.loginSDK(paramsMap, new TalbeVanDataSource.LoginCallback() {
            @Override
            public void onLoginSuccess(User bean) {
                callback.onSuccess();
            }

            @Override
            public void onFail(String errMsg) {
                callback.onFail(errMsg);
            }
        });
    }

    @Override
    public void login(String userId, String userName, String iconUrl, int second) {
        ACache aCache = ACache.get(ContextHolder.getContext());
        if (!TextUtils.isEmpty(userId)) {
            // Same skip-empty rules as the three-argument login, with second passed as the third
            // argument of each ACache.put.
            aCache.put("pre_user_id", userId, second);
        }
        if (!TextUtils.isEmpty(userName)) {
            aCache.put("pre_user_nick_name", userName, second);
        }
        if (!TextUtils.isEmpty(iconUrl.trim())) {
            aCache.put("pre_user_avatar", iconUrl, second);
        }

    }

    @Override
    public void logout() {
        ACache aCache = ACache.get(ContextHolder.getContext());
        // Removes only user_info, the entry that isLogin inspects; the pre_user_ keys stay cached.
        aCache.remove("user_info");
    }

    @Override
    public boolean isLogin() {
        ACache aCache = ACache.get(ContextHolder.getContext());
        Object asObject = aCache.getAsObject("user_info");
        // True only when user_info reads back as a User with a non-empty uid; a missing entry,
        // another type or a blank uid give false.
        return asObject != null && asObject instanceof User && !TextUtils.isEmpty(((User) asObject).uid);
    }

    @Override
    public void openReadNews(Activity activity, String view_url) {
        Intent intent = new Intent();
        // The url travels under the extra key extra_view_url; it is started from the given
        // Activity, so no new-task flag is needed.
        intent.putExtra("extra_view_url", view_url);
        intent.setClass(activity, ReadNewsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void openSearchNews(Activity activity) {
        Intent intent = new Intent();
        // Opens SearchNewsActivity with no extras.
        intent.setClass(activity, SearchNewsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setDayTheme() {
    }

    @Override
    public void setNightTheme() {

    }

    @Override
    public int getCurrentTheme() {
        return 0;
    }
}
