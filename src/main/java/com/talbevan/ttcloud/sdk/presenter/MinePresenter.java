/*
 * Loads the signed-in user's profile and performs third-party login for MineView, through
 * mRepository and ApiConnection. getPersonInfo stores the fetched user, posts a sticky
 * LoginEvent(true) on EventBus and notifies ContextHolder. Unlike LoginPresenter.getPersonInfo, it
 * adds a fixed sign value in place of the access token and closes no activity.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.LoginEntityNew;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;

import com.talbevan.ttcloud.sdk.data.entity.event.LoginEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.MineView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(MineView mView) {
        super(mView);
    }


    public void getPersonInfo(String uid) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("uid", uid);
        params.put("sign", "dafda");
        // The user is saved before the sticky event is posted, so handlers that read LoginUtil on
        // receipt see the stored profile.
        mRepository.getUserInfo(params, new TalbeVanDataSource.UserInfoCallback() {
            @Override
            public void onSuccess(User user) {
                LoginUtil.saveUserInfo(user);
                LoginEvent event = new LoginEvent(true);
                EventBus.getDefault().postSticky(event);
                //通知RN
                ContextHolder.sendUserInfoEvent_RN();
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    /**
     * outToken is sent as the third-party login payload. On error, the body's msg (or, with no body,
     * the exception message) is passed to the view as is, with no String.valueOf conversion as in
     * LoginPresenter.
     */
    public void login(ApiConnection.LoginType loginType, String outToken) {
        ApiConnection.thirdLogin(loginType, outToken, new JsonCallback<LzyResponse<LoginEntityNew>>() {
            @Override
            public void onSuccess(Response<LzyResponse<LoginEntityNew>> response) {
                // Only body().data is passed to the view, with no login type, unlike
                // LoginPresenter.
                mView.loginSuccess(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<LoginEntityNew>> response) {
                super.onError(response);
                LzyResponse<LoginEntityNew> body = response.body();
                if (body != null) {
                    mView.loginFail(body.msg);
                } else {
                    Throwable e = response.getException();
                    // When there is neither a body nor an exception, loginFail receives null.
                    mView.loginFail(e != null ? e.getMessage() : null);
                }
            }
        });
    }

}
