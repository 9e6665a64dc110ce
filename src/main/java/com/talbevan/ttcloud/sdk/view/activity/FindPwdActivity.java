/*
 * Handles the first step of password recovery. The user enters a phone number, which is checked
 * for being empty and for mobile format before ResetPwdActivity is opened with it. An optional
 * number from the intent pre-fills the field, and a text watcher switches the next button's
 * background between an empty look and a filled look. The SetPwdView callbacks from
 * SetPwdPresenter show toasts or close screens; a successful password set closes both this screen
 * and BindPhoneActivity.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.SetPwdPresenter;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.SetPwdView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 找到密码
 */
public class FindPwdActivity extends BaseActivity<SetPwdPresenter> implements SetPwdView {

    /**
     * EXTRA_NUM is both read from this screen's intent and written into the intent for
     * ResetPwdActivity.
     */
    public static final String EXTRA_UID = "extra_uid";
    public static final String EXTRA_NUM = "extra_num";

    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_right)
    Button btn_right;
    @BindView(R.id.sb_next)
    TextView sb_next;

    private String mUid;
    private String mExtraNum;

    @Override
    protected SetPwdPresenter createPresenter() {
        return new SetPwdPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        mUid = intent.getStringExtra(EXTRA_UID);
        // Left null when the extra is absent, and initListener treats null the same as empty.
        if(intent.hasExtra(EXTRA_NUM)){
            mExtraNum = intent.getStringExtra(EXTRA_NUM);
        }
    }


    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText("找回密码");
        btn_right.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.ib_back)
    public void back() {
        finish();
    }

    @Override
    public void getCaptchaSuccess() {
        ToastUtil.showShort(this, "验证码发送成功!");
    }

    @Override
    public void getCaptchaFail(String message) {

    }

    /**
     * 下一步
     */
    @OnClick(R.id.sb_next)
    public void next() {
        // The input is trimmed, so a field holding only spaces is reported as empty.
        String num = et_num.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showShort(this,"手机号不能为空");
            return;
        }
        // Uses the RegexUtils exact mobile check; a failing number gets an error tip and no
        // navigation.
        if (!RegexUtils.isMobileExact(num)) {
            HudTipUtil.errorPhoneNum(this);
            return;
        }
        Intent intent = new Intent();
        // This screen stays on the stack under ResetPwdActivity, and setPwdSuccess closes it
        // later.
        intent.setClass(this, ResetPwdActivity.class);
        intent.putExtra(EXTRA_NUM, num);
        startActivity(intent);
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
        // Closes any open instances of both screens through ActivityUtils, taking the user out of
        // the bind and recovery flow.
        ActivityUtils.finishActivity(BindPhoneActivity.class);
        ActivityUtils.finishActivity(FindPwdActivity.class);
    }

    @Override
    public void setPwdFail(String msg) {

    }

    @Override
    public void initListener() {
        super.initListener();
        // Pre-fills the number and puts the cursor at its end.
        if (!TextUtils.isEmpty(mExtraNum)){
            et_num.setText(mExtraNum);
            et_num.setSelection(mExtraNum.length());
            if (mExtraNum.length() <= 0){
                sb_next.setBackgroundResource(R.drawable.shape_roundbackground5);
            }else{
                sb_next.setBackgroundResource(R.drawable.shape_roundbackground5_1);
            }
        }
        // The background only shows whether text is present. The button stays clickable either
        // way, and next() does the real validation.
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0){
                    sb_next.setBackgroundResource(R.drawable.shape_roundbackground5);
                }else{
                    sb_next.setBackgroundResource(R.drawable.shape_roundbackground5_1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
