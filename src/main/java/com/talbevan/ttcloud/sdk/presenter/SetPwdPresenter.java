/*
 * Sets a password through the repository's bindMobile call and, once that succeeds, refreshes the
 * stored user profile. Order matters: getPersonInfo runs from the success callback of test. It
 * saves the returned user locally, then posts a sticky LoginEvent and sends a user-info event so
 * other screens pick up the logged-in state.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.source.TalbeVanDataSource;

import android.content.Context;

import com.talbevan.ttcloud.sdk.data.entity.event.LoginEvent;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.SetPwdView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetPwdPresenter extends BasePresenter<SetPwdView> {
    public SetPwdPresenter(SetPwdView setPwdView) {
        super(setPwdView);
    }

    /**
     * The mobile argument is sent under the pwd key, with type fixed at 1. Errors reported by the
     * server are toasted using the given context.
     */
    public void test(final Context context, String mobile, final String uid) {
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("pwd", mobile);
        parameters.put("uid", uid);
        parameters.put("type", "1");
        mRepository.bindMobile(parameters, new TalbeVanDataSource.BindMobileCallback() {
            @Override
            public void onSuccess() {
                mView.setPwdSuccess();
                getPersonInfo(uid);
            }

            @Override
            public void onFail(final String errmsg) {
                ToastUtil.showShort(context, errmsg);
            }

            @Override
            public void onNetError(Response<String> response) {
                // Only a failure with no raw HTTP response shows the network-failure tip; other
                // network errors show nothing.
                if (response.getRawResponse() == null) {
                    HudTipUtil.sendNetFail(context);
                }
            }
        });
    }

    public void getPersonInfo(String uid) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("uid", uid);
        params.put("sign", "dafda");
        mRepository.getUserInfo(params, new TalbeVanDataSource.UserInfoCallback() {
            @Override
            public void onSuccess(User user) {
                // The user is saved before the events go out, so listeners that read the stored
                // user see the new data. Posting sticky lets subscribers that register later still
                // receive the login event.
                LoginUtil.saveUserInfo(user);
                LoginEvent loginEvent = new LoginEvent(true);
                EventBus.getDefault().postSticky(loginEvent);
                ContextHolder.sendUserInfoEvent_RN();
            }

            // Profile-fetch failures are ignored.
            @Override
            public void onFail(String errmsg) {

            }
        });
    }
}
