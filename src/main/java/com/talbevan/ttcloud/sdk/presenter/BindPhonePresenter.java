/*
 * Runs a two-step phone binding. getCode asks the repository to send a captcha of type "login" to
 * the number. test then sends that number with the entered code, a uid and the stored access token
 * to bind it. Both start from HttpParamsManager's parameter map and report through BindPhoneView
 * callbacks. When no raw HTTP response exists, both also show a network-failure tip through the
 * given Context.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.source.TalbeVanDataSource;

import android.content.Context;

import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.view.BindPhoneView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    public BindPhonePresenter(BindPhoneView view) {
        super(view);
    }

    public void getCode(final Context context, String phone) {
        Map<String, String> map = HttpParamsManager.getParameters();
        map.put("mobile", phone);
        map.put("type", "login");
        mRepository.captchaLK(map, new TalbeVanDataSource.CaptchaLKCallback() {
            @Override
            public void onSuccess() {
                mView.getCaptchaSuccess();
            }

            @Override
            public void onFail(String message) {
                mView.getCaptchaFail(message);
            }

            @Override
            public void onNetError(Response<String> response) {
                // A null raw response means no HTTP response was received, so the tip is shown
                // only then. getCaptchaFail(null) still runs for every network error, with no
                // message.
                if (response.getRawResponse() == null) {
                    HudTipUtil.sendNetFail(context);
                }
                mView.getCaptchaFail(null);
            }
        });
    }

    /**
     * The access token is sent as sign, id as uid, and type is fixed to "1". Success goes to
     * bindSuccess and a server-side failure goes to bindFail with its message.
     */
    public void test(final Context context, String phone, String code, final String id) {
        Map<String, String> map = HttpParamsManager.getParameters();
        map.put("mobile", phone);
        map.put("sign", LoginUtil.getAccessToken());
        map.put("verify_code", code);
        map.put("uid", id);
        map.put("type", "1");
        mRepository.bindMobile(map, new TalbeVanDataSource.BindMobileCallback() {

            @Override
            public void onSuccess() {
                mView.bindSuccess();
            }

            @Override
            public void onFail(String message) {
                mView.bindFail(message);
            }

            @Override
            public void onNetError(Response<String> response) {
                // Unlike getCode, a network error here makes no view callback. The only possible
                // effect is the tip shown when the raw response is null.
                if (response.getRawResponse() == null) {
                    HudTipUtil.sendNetFail(context);
                }
            }
        });
    }
}
