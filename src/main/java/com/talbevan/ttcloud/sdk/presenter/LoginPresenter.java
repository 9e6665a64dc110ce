/*
 * Runs the login requests for LoginView. Captcha, third-party, password and code login each call
 * ApiConnection and turn the reply into a success or failure call on the view. A failure with no
 * raw HTTP response shows the shared network-failure tip through HudTipUtil before the view is
 * told. getPersonInfo then loads the user profile, stores it, announces it through EventBus and
 * ContextHolder, and closes LoginActivity.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.LoginEntityNew;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;

import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.view.LoginView;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView mView) {
        super(mView);
    }

    /**
     * Requests a captcha for phone. context is used only for the network-failure tip.
     */
    public void getCode(final Context context, String phone) {
        ApiConnection.getCaptcha(phone, new JsonCallback<LzyResponse>() {

            @Override
            public void onSuccess(Response<LzyResponse> response) {
                mView.getCaptchaSuccess();
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                super.onError(response);
                // No raw response means no HTTP reply arrived, so the failure is treated as a
                // network failure. The view is told either way, so the code button works again.
                if (response.getRawResponse() == null) {
                    HudTipUtil.sendNetFail(context);
                }
                mView.getCaptchaFail(null);
            }
        });
    }

    /**
     * json is passed to ApiConnection.thirdLogin unchanged. type is echoed back in loginSuccess,
     * so the view learns which login type succeeded.
     */
    public void loginThreePart(final Context context, final ApiConnection.LoginType type, String json) {
        ApiConnection.thirdLogin(type, json,
                new JsonCallback<LzyResponse<LoginEntityNew>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<LoginEntityNew>> response) {
                        LoginEntityNew result = response.body().data;
                        mView.loginSuccess(type, result);
                    }

                    @Override
                    public void onError(Response<LzyResponse<LoginEntityNew>> response) {
                        super.onError(response);
                        if (response.getRawResponse() == null) {
                            HudTipUtil.sendNetFail(context);
                        } else {
                            // The server replied. Its msg, or the exception's message when there is
                            // no body, goes through String.valueOf, so a null msg reaches the view
                            // as the text "null".
                            LzyResponse<LoginEntityNew> body = response.body();
                            mView.loginFail(body != null ? String.valueOf(body.msg)
                                    : String.valueOf(response.getException().getMessage()));
                        }
                    }
                });
    }

    /**
     * Password login with LoginType.PWD. On success body().data goes to the view together with the
     * same type.
     */
    public void loginPhone(final Context context, String phone, String password) {
        ApiConnection.loginPwd(ApiConnection.LoginType.PWD, phone, password,
                new JsonCallback<LzyResponse<LoginEntityNew>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<LoginEntityNew>> response) {
                        if (mView == null)
                            return;
                        mView.loginSuccess(ApiConnection.LoginType.PWD, response.body().data);

                    }

                    @Override
                    public void onError(Response<LzyResponse<LoginEntityNew>> response) {
                        super.onError(response);
                        // With no raw response, the network tip is shown before the mView check,
                        // so it appears even when mView is null, and the view gets an empty
                        // message.
                        if (response.getRawResponse() == null) {
                            HudTipUtil.sendNetFail(context);
                            if (mView == null)
                                return;
                            mView.loginFail("");
                        } else {

                            Throwable exception = response.getException();
                            // When the server replied, only an IllegalStateException passes its
                            // message to the view, with no tip. Any other exception is handled
                            // like a network failure: the tip is shown and the view gets empty
                            // text.
                            if (exception instanceof java.lang.IllegalStateException) {
                                if (mView == null)
                                    return;
                                mView.loginFail(exception.getMessage());
                            } else {
                                HudTipUtil.sendNetFail(context);
                                if (mView == null)
                                    return;
                                mView.loginFail("");
                            }
                        }
                    }
                });
    }

    public void loginCode(final Context context, String phone, String code) {
        ApiConnection.loginQuick(ApiConnection.LoginType.QUICK_LOGIN, phone, code,
                new JsonCallback<LzyResponse<LoginEntityNew>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<LoginEntityNew>> response) {
                        if (mView == null)
                            return;
                        mView.loginSuccess(ApiConnection.LoginType.QUICK_LOGIN, response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<LoginEntityNew>> response) {
                        super.onError(response);
                        if (response.getRawResponse() == null) {
                            HudTipUtil.sendNetFail(context);
                            if (mView == null)
                                return;
                            mView.loginFail("");
                        } else {

                            // Unlike loginPhone, any exception after a server reply passes its
                            // message straight to the view, with no tip and no check on its type.
                            Throwable exception = response.getException();
                            if (mView == null)
                                return;
                            mView.loginFail(exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Adds uid and the stored access token to the map from HttpParamsManager.getParameters() and
     * asks mRepository for the user. On success the user is saved before the sticky
     * RefreshInfoEvent is posted, so a handler that reads LoginUtil on receipt sees the new data.
     * Because the post is sticky, subscribers that register later still receive the event.
     * LoginActivity is finished last.
     */
    public void getPersonInfo(String uid) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("uid", uid);
        params.put("access_token", LoginUtil.getAccessToken());
        mRepository.getUserInfo(params, new TalbeVanDataSource.UserInfoCallback() {
            @Override
            public void onSuccess(User user) {
                LoginUtil.saveUserInfo(user);
                RefreshInfoEvent event = new RefreshInfoEvent(3);
                EventBus.getDefault().postSticky(event);
                //通知RN
                ContextHolder.sendUserInfoEvent_RN();
                ActivityUtils.finishActivity(LoginActivity.class);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
