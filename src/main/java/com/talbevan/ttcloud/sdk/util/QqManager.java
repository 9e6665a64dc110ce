/*
 * Runs a QQ login. init creates the shared Tencent instance, and login starts the SDK's
 * authorisation with a listener. On completion the access token goes to the server through
 * ApiConnection.loginQQ. The server response decides between opening phone binding for a first
 * login and posting a sticky RefreshInfoEvent plus the caller's success callback. The activity and
 * callback from the latest login call sit in fields the listener reads later, so a second login
 * call replaces them for any pending result.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.LoginEntityNew;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.activity.BindPhoneActivity;
import com.lzy.okgo.model.Response;
import com.umeng.qq.tencent.IUiListener;
import com.umeng.qq.tencent.Tencent;
import com.umeng.qq.tencent.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QqManager {

    private static QqManager instance;

    private Tencent mTencent;

    private QqManager() {
    }


    /**
     * Creates the single instance lazily on first call and returns the same object afterwards.
     */
    public static QqManager newInstance() {
        if (instance == null) {
            instance = new QqManager();
        }
        return instance;
    }

    /**
     * Must run before login, which calls mTencent directly; later calls return the first Tencent
     * even when given another activity.
     */
    public Tencent init(Activity activity) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        }
        return mTencent;
    }

    private Activity mActivity;

    private QQLoginCallback mCallback;

    public void login(Activity activity, final QQLoginCallback callback) {
        mActivity = activity;
        mCallback = callback;
        // Requests the "get_simple_userinfo" scope; results arrive at mIUiListener.
        mTencent.login(activity, "get_simple_userinfo", mIUiListener);

    }

    public void login(Activity activity) {
        login(activity, null);
    }


    private IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            try {
                // Expects the SDK result as a JSONObject; any other type throws, is caught below
                // and reported through onFail.
                JSONObject jsonObject = (JSONObject) o;
                String mAccessToken = jsonObject.optString("access_token");
                ApiConnection.loginQQ(mAccessToken, new JsonCallback<LzyResponse<LoginEntityNew>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<LoginEntityNew>> response) {
                        LzyResponse<LoginEntityNew> body = response.body();
                        // A first login opens BindPhoneActivity with the current uid and calls
                        // neither callback method.
                        if (body.data.is_first_login) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, BindPhoneActivity.class);
                            intent.putExtra("extra_uid", LoginUtil.getUid());
                            mActivity.startActivity(intent);
                        } else {
                            // Posted sticky so subscribers that register later still receive it.
                            RefreshInfoEvent refreshInfoEvent = new RefreshInfoEvent(3);
                            EventBus.getDefault().postSticky(refreshInfoEvent);
                            if (mCallback != null) {
                                mCallback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<LoginEntityNew>> response) {
                        super.onError(response);
                        // Shows the exception message only when there is one; onFail runs either
                        // way.
                        if (response != null && response.getException() != null) {
                            ShutoutDialogUtils.showMessageDialog(mActivity, response.getException().getMessage());
                        }
                        if (mCallback != null) {
                            mCallback.onFail();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                if (mCallback != null) {
                    mCallback.onFail();
                }
            }

        }

        // An SDK error only logs and reports onFail.
        @Override
        public void onError(UiError uiError) {
            LogUtils.i("jifefe");
            if (mCallback != null) {
                mCallback.onFail();
            }
        }

        // Cancelling notifies neither callback method.
        @Override
        public void onCancel() {

        }
    };

    public interface QQLoginCallback {

        void onFail();

        void onSuccess();
    }
}
