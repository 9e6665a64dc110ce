/*
 * Password entry screen for the user id passed in EXTRA_UID. initData reads the uid, next() checks
 * the trimmed password and passes it with the uid to the presenter's test, and results come back
 * through the SetPwdView callbacks. Every finish, including the one after bindSuccess, posts a
 * sticky RefreshInfoEvent.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.presenter.SetPwdPresenter;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.SetPwdView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Describle :设置密码
 */

public class SetPwdActivity extends BaseActivity<SetPwdPresenter> implements SetPwdView {

    /**
     * Intent extra key for the user id; mUid is null if the caller leaves it out.
     */
    public static final String EXTRA_UID = "extra_uid";
    TextView tv_title;
    Button btn_right;
    EditText et_num;
    private String mUid;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    public void initData() {
        super.initData();
        mUid = getIntent().getStringExtra(EXTRA_UID);
    }

    public void back() {
        finish();
    }

    @Override
    protected SetPwdPresenter createPresenter() {
        return new SetPwdPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        btn_right.setVisibility(View.INVISIBLE);
        tv_title.setText("绑定手机号");
    }

    @Override
    public void getCaptchaSuccess() {
        ToastUtil.showShort(SetPwdActivity.this, "验证码发送成功!");
    }

    @Override
    public void getCaptchaFail(String msg) {
    }


    public void next() {
        // Trimmed, so a password of only spaces shows the empty-password toast and nothing is
        // sent.
        String pwd = et_num.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(this, "密码不能为空");
            return;
        }
        mPresenter.test(this, pwd, mUid);
    }

    @Override
    public void bindSuccess() {
        ToastUtil.showShort(this, "登录成功");
        finish();
    }

    @Override
    public void bindFail(String msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        ToastUtil.showShort(this, String.valueOf(msg));
    }

    @Override
    public void setPwdSuccess() {
        // Both this screen and BindPhoneActivity close; closing this one runs the overridden
        // finish below.
        ActivityUtils.finishActivity(BindPhoneActivity.class);
        ActivityUtils.finishActivity(SetPwdActivity.class);
    }

    @Override
    public void setPwdFail(String message) {

    }

    @Override
    public void finish() {
        super.finish();
        // Sticky posting keeps the latest event for subscribers that register after this screen
        // has closed.
        EventBus.getDefault().postSticky(new RefreshInfoEvent());
    }
}
