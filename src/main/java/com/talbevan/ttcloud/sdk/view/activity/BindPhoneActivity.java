/*
 * Lets the user bind a phone number with an SMS code before setting a password. BindPhonePresenter
 * does the requests and calls back through BindPhoneView. getCode checks the number and asks for a
 * code, and a 60-second timer then blocks resending, while next checks number and code and submits
 * them with the uid from the intent. One text watcher shared by both fields turns the next button
 * on only when both hold text. On success the bind-phone flag is cleared and SetPwdActivity opens
 * with the same uid; skipping instead posts a sticky RefreshInfoEvent and closes.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.presenter.BindPhonePresenter;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.BindPhoneView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneView {
    /**
     * The countdown lasts 60 s and ticks each second. Each tick shows whole seconds left, so 59400
     * ms left shows 59秒 after integer division.
     */
    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    public static final String EXTRA_UID = "extra_uid";
    private static final long COUNT_DOWN_INTERVAL = 1000;
    EditText et_num;
    EditText et_code;
    Button btn_next;
    Button btn_code;
    TextView tv_title;
    Button btn_right;
    private String mUid;
    private TextWatcher mTextWatcher;
    /**
     * Created with the activity but only started by getCaptchaSuccess. onFinish restores the send
     * label and re-enables the button, and onDestroy cancels the timer so no tick reaches a
     * destroyed screen.
     */
    private CountDownTimer mTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btn_code.setEnabled(true);
            btn_code.setText("发送验证码");
        }
    };
    private String mAccessCode;
    private int mEditTextHaveInputCount = 0;   //判断已经有几个edittext有输入内容
    private final int EDITTEXT_AMOUNT = 2;  //有多少个edittext

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bindphone;
    }

    public void back() {
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        mUid = getIntent().getStringExtra(EXTRA_UID);
    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        // Skipping posts a sticky RefreshInfoEvent, so a subscriber that registers later still
        // receives it, then closes without binding.
        btn_right.setText("跳过");
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().postSticky(new RefreshInfoEvent());
                finish();
            }
        });
        tv_title.setText("绑定手机号");
    }

    public void getCode() {
        String num = et_num.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showShort(this, "手机号不能为空");
            return;
        }
        // Emptiness is checked first, so an empty field gets its own message before the format
        // check runs.
        if (!RegexUtils.isMobileExact(num)) {
            HudTipUtil.errorPhoneNum(this);
            return;
        }
        // The button is disabled before the request. The timer's onFinish enables it again, and
        // so does getCaptchaFail. The timer starts in getCaptchaSuccess.
        btn_code.setEnabled(false);
        mPresenter.getCode(this, num);
    }

    @Override
    public void getCaptchaSuccess() {
        mTimer.start();
        ToastUtil.showShort(this, "验证码发送成功!");
    }

    /**
     * Checks run in order: empty number, empty code, then number format, and the first failure
     * shows a message and stops. The code is not trimmed, unlike the number.
     */
    public void next() {
        String num = et_num.getText().toString().trim();
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showShort(this, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(this, "验证码不能为空");
            return;
        }
        if (!RegexUtils.isMobileExact(num)) {
            HudTipUtil.errorPhoneNum(this);
            return;
        }
        mPresenter.test(this, num, code, mUid);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (TextUtils.isEmpty(s)) {
                    mEditTextHaveInputCount++;
                    if (mEditTextHaveInputCount == EDITTEXT_AMOUNT) {
                        btn_next.setBackgroundResource(R.drawable.bg_login);
                        btn_next.setEnabled(true);
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mEditTextHaveInputCount--;
                    btn_next.setBackgroundResource(R.drawable.bg_login_gray);
                    btn_next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // One watcher serves both fields, so the counter tracks fields, not keystrokes.
        et_num.addTextChangedListener(mTextWatcher);
        et_code.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void bindFail(String msg) {
        ToastUtil.showShort(this, msg + "");
    }

    @Override
    public void bindSuccess() {
        // After binding, the bind-phone flag is set to false and the uid is passed on for setting
        // a password. This screen stays on the back stack.
        LoginUtil.setBindPhone(false);
        Intent intent = new Intent();
        intent.setClass(this, SetPwdActivity.class);
        intent.putExtra(EXTRA_UID, mUid);
        startActivity(intent);
    }

    @Override
    public void getCaptchaFail(String captchaFail) {
        // Re-enables sending, since the countdown never started for a failed request.
        btn_code.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }
}
