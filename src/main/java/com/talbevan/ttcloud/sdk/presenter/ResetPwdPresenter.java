/*
 * Runs the password-reset flow: getCode requests a verification code for the phone, then resetPwd
 * sends the phone, the code and the new password through the repository. Network failures show a
 * toast through HudTipUtil only when no HTTP response came back.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.util.Urls;

import android.content.Context;

import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.view.ResetPwdView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ResetPwdPresenter extends BasePresenter<ResetPwdView> {

    public ResetPwdPresenter(ResetPwdView view) {
        super(view);
    }

    /**
     * Sends a GET with the mobile number, type "modify_pwd" and the current access token as sign.
     * Tagging the request with this presenter lets OkGo cancel it by that tag. Success calls the
     * view without checking mView.
     */
    public void getCode(final Context context, String phone){
        OkGo.<LzyResponse<Void>>get(Urls.URL_GET_CODE_FOR_RESET_PWD).tag(this)
                .params("mobile", phone)
                .params("type", "modify_pwd")
                .params("sign", LoginUtil.getAccessToken())
                .execute(new JsonCallback<LzyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        mView.getCodeSuccess();
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        super.onError(response);
                        // A null raw response means no HTTP reply arrived, so only connection
                        // failures show the network toast. Error replies from the server are not
                        // reported to the user here.
                        if (response.getRawResponse() == null){
                            HudTipUtil.sendNetFail(context);
                        }
                    }
                });
    }

    public void resetPwd(final Context context, String phone, String vcode, String pwd){
        // mRepository comes from BasePresenter. A business failure drops the server's message and
        // just calls resetPwdFail. A network failure never reaches the view.
        mRepository.resetPwd(phone, vcode, pwd, new TalbeVanDataSource.ResetPwdCallback() {
            @Override
            public void onSuccess() {
                if (mView == null){
                    return;
                }
                mView.resetPwdSuccess();
            }

            @Override
            public void onFail(String message) {
                if (mView == null){
                    return;
                }
                mView.resetPwdFail();
            }

            @Override
            public void onNetError(Response<String> response) {
                if (response.getRawResponse() == null){
                    HudTipUtil.sendNetFail(context);
                }
            }
        });
    }

}
