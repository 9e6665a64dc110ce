package com.talbevan.ttcloud.sdk.view.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.ResetPwdPresenter;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.ResetPwdView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;

/**
 * Resets a forgotten password: an SMS code to the number given on FindPwdActivity ("extra_num"),
 * then the code and the new password.
 */
public class ResetPwdActivity extends BaseActivity<ResetPwdPresenter> implements ResetPwdView {

    private TextView tvNum;
    private EditText etCode;
    private EditText etPwd;
    private Button btnGetCode;
    private String mPhone;
    private CountDownTimer mTimer;

    @Override
    protected ResetPwdPresenter createPresenter() {
        return new ResetPwdPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tvNum = findViewById(R.id.tv_num);
        etCode = findViewById(R.id.et_code);
        etPwd = findViewById(R.id.et_pwd);
        btnGetCode = findViewById(R.id.btn_get_code);
        mPhone = getIntent().getStringExtra(FindPwdActivity.EXTRA_NUM);
        tvNum.setText(mPhone);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        btnGetCode.setOnClickListener(v -> mPresenter.getCode(this, mPhone));
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShort(this, "请输入验证码");
            } else if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showShort(this, "请输入新密码");
            } else {
                mPresenter.resetPwd(this, mPhone, code, pwd);
            }
        });
    }

    /**
     * The code was sent: the button waits 60 s before another can be asked for.
     */
    @Override
    public void getCodeSuccess() {
        btnGetCode.setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                btnGetCode.setEnabled(true);
                btnGetCode.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void getCodeFail() {
        ToastUtil.showShort(this, "验证码发送失败");
    }

    @Override
    public void resetPwdSuccess() {
        ToastUtil.showShort(this, "密码重置成功");
        ActivityUtils.finishActivity(FindPwdActivity.class);
        finish();
    }

    @Override
    public void resetPwdFail() {
        ToastUtil.showShort(this, "密码重置失败");
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
