/*
 * Runs the phone login screen. It has two tabs, SMS code login (ll_frame1) and password login
 * (ll_frame2), plus WeChat and QQ login buttons. Opening it clears the stored user and posts
 * sticky logged-out events in initData. initView looks up the tab views, and initListener picks
 * the starting tab and wires text watchers that enable each login button once both of its fields
 * hold text. login() checks the input and hands off to LoginPresenter, which answers through the
 * LoginView callbacks such as loginSuccess, loginFail and getCaptchaSuccess. Form clicks are wired
 * by LoginActivity_ViewBinding.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.LoginEntityNew;
import ai.talbevan.data.util.AndroidIdUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.LoginEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshAttentionListEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.WatchListTipLoginEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.LoginPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.EditTextUtil;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.MainfestMetaDataUtils;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.NetworkUtil;
import com.talbevan.ttcloud.sdk.util.QqManager;
import com.talbevan.ttcloud.sdk.util.ShutoutDialogUtils;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.util.WxManager;
import com.talbevan.ttcloud.sdk.view.LoginView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.flyco.roundview.RoundLinearLayout;
import com.umeng.qq.tencent.Tencent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener, LoginView {
    /**
     * These view fields are package-visible or protected so LoginActivity_ViewBinding in the same
     * package can assign them. Its unbind sets them back to null, so they are usable only between
     * binding and unbind.
     */
    EditText et_num;
    EditText et_pwd;
    EditText et_num2;
    EditText et_code;
    Button btn_code;
    ImageView iv_del;
    protected Button btn_login1;
    protected Button btn_login2;


    private static final long COUNT_DOWN_INTERVAL = 1000;
    private static final long MILLIS_IN_FUTURE = 60000;
    /**
     * Runs for 60 s and ticks every 1 s. Only getCaptchaSuccess starts it, and onDestroy cancels
     * it.
     */
    private CountDownTimer mTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
        @Override
        public void onTick(long l) {
            // Shows the remaining whole seconds by integer division, e.g. 59400 ms left becomes 59
            // followed by 秒.
            btn_code.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables the send-code button that getCode disabled and restores its label.
            btn_code.setEnabled(true);
            btn_code.setText("发送验证码");
        }
    };


    Tencent mTencent;
    /**
     * When the starting intent sets this to true, the screen opens on the password tab instead of
     * the code tab. initData reads it and initListener applies it.
     */
    public static final String EXTRA_PHONE_NUM_LOGIN = "EXTRA_PHONE_NUM_LOGIN";
    private boolean              isPhoneNumLogin = false;
    private LinearLayout         ll_frame1;
    private LinearLayout         ll_frame2;
    private RoundLinearLayout    rd_indicator1;
    private RoundLinearLayout    rd_indicator2;
    private TextView             tv_login1;
    private TextView             tv_login2;
    /**
     * Set to true by the code tab and to false by the password tab. login() consults it only on
     * the code-tab path, to require a non-empty code.
     */
    private boolean              isQuickLogin    = true;
    /**
     * When the caller sets this key, a successful login opens ScanActivity instead of requesting
     * person info. The flag is static, so it is shared by every instance and overwritten each time
     * initData runs.
     */
    public static final String   ZXING_KEY       = "isZxingClick";
    public static       boolean  isZxingClick    = false;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    /**
     * Passes the password tab's trimmed number as extra_num only when that field is not empty.
     */
    public void findPwd() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(et_num2.getText())){
            intent.putExtra("extra_num",et_num2.getText().toString().trim());
        }
        intent.setClass(this, FindPwdActivity.class);
        startActivity(intent);
    }

    /**
     * Every close path comes through here: the X button, loginSuccess in the scan flow, and QQ
     * success. Each of them therefore logs nlk_login_close before the activity ends.
     */
    @Override
    public void finish() {
        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_login_close", AndroidIdUtil.getUniquePsuedoID(),null);
        super.finish();
    }


    @Override
    public void initData() {
        super.initData();
        // Both flags come from the starting intent and default to false.
        isPhoneNumLogin = getIntent().getBooleanExtra(EXTRA_PHONE_NUM_LOGIN, false);
        isZxingClick = getIntent().getBooleanExtra(ZXING_KEY, false);
        mTencent = QqManager.newInstance().init(this);
        //清除用户信息
        LoginUtil.clearUser();
        // EventBus keeps sticky events and delivers them to subscribers that register later, so
        // screens opened after this still receive these three events.
        EventBus.getDefault().postSticky(new LoginEvent(false));
        EventBus.getDefault().postSticky(new RefreshAttentionListEvent());
        EventBus.getDefault().postSticky(new WatchListTipLoginEvent());
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        EditTextUtil.clearEditText(et_num, iv_del);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.ll_login_type1).setOnClickListener(this);
        findViewById(R.id.ll_login_type2).setOnClickListener(this);
        // These lookups must run before initListener and onClick touch the tab views, or those
        // calls would hit null fields.
        rd_indicator1 = findViewById(R.id.rd_indicator1);
        rd_indicator2 = findViewById(R.id.rd_indicator2);
        tv_login1 = findViewById(R.id.tv_login1);
        tv_login2 = findViewById(R.id.tv_login2);
        ll_frame1 = findViewById(R.id.ll_frame1);
        ll_frame2 = findViewById(R.id.ll_frame2);
    }

    @Override
    public void onClick(View view) {
        // Tab switch: resetStatus hides both frames and greys both labels, then the chosen tab's
        // indicator, label colour and frame are turned on. isQuickLogin follows the selected tab.
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.ll_login_type1) {
            resetStatus();
            rd_indicator1.setVisibility(View.VISIBLE);
            tv_login1.setTextColor(UIUtils.getColor(R.color.app_stylecolor));
            ll_frame1.setVisibility(View.VISIBLE);
            isQuickLogin = true;
        } else if (id == R.id.ll_login_type2) {
            resetStatus();
            rd_indicator2.setVisibility(View.VISIBLE);
            ll_frame2.setVisibility(View.VISIBLE);
            tv_login2.setTextColor(UIUtils.getColor(R.color.app_stylecolor));
            isQuickLogin = false;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Does the same steps as tapping ll_login_type2, so it needs the views that initView has
        // already found.
        if (isPhoneNumLogin) {
            resetStatus();
            rd_indicator2.setVisibility(View.VISIBLE);
            ll_frame2.setVisibility(View.VISIBLE);
            tv_login2.setTextColor(UIUtils.getColor(R.color.app_stylecolor));
            isQuickLogin = false;
        }
        // Counts how many of et_num and et_code hold text in the shared mEditTextHaveInputCount1.
        // beforeTextChanged sees the whole text before an edit, so an edit on an empty field adds
        // one and may enable the button. onTextChanged sees the text after the edit, so an edit
        // that leaves a field empty subtracts one and disables the button. Example: type a number
        // (1), type a code (2, enabled), then clear the code (1, disabled).
        mTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) return;
                mEditTextHaveInputCount1++;
                if (mEditTextHaveInputCount1 == EDITTEXT_AMOUNT) {
                    btn_login1.setBackgroundResource(R.drawable.bg_login);
                    btn_login1.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) return;
                mEditTextHaveInputCount1--;
                btn_login1.setBackgroundResource(R.drawable.bg_login_gray);
                btn_login1.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        et_num.addTextChangedListener(mTextWatcher);
        et_code.addTextChangedListener(mTextWatcher);

        // Counts filled fields the same way for et_num2 and et_pwd, using mEditTextHaveInputCount2
        // and btn_login2.
        mTextWatcher2 = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) return;
                mEditTextHaveInputCount2++;
                if (mEditTextHaveInputCount2 == EDITTEXT_AMOUNT) {
                    btn_login2.setBackgroundResource(R.drawable.bg_login);
                    btn_login2.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) return;
                mEditTextHaveInputCount2--;
                btn_login2.setBackgroundResource(R.drawable.bg_login_gray);
                btn_login2.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        et_num2.addTextChangedListener(mTextWatcher2);
        et_pwd.addTextChangedListener(mTextWatcher2);

    }

    private TextWatcher mTextWatcher;
    private TextWatcher mTextWatcher2;

    /**
     * Per-tab count of filled fields, changed only by the two watchers. A tab's button is enabled
     * when its count reaches EDITTEXT_AMOUNT.
     */
    private int mEditTextHaveInputCount1 = 0;
    private int mEditTextHaveInputCount2 = 0;
    private final int EDITTEXT_AMOUNT = 2;

    /**
     * Picks the form by which frame is visible, not by isQuickLogin. On the code path, an empty
     * code is rejected only while isQuickLogin is true, then the number must pass
     * RegexUtils.isMobileExact. The password path checks the number before the password. The
     * progress dialog appears only after validation passes, and loginSuccess or loginFail later
     * dismisses it.
     */
    public void login() {
        if (ll_frame1.getVisibility() == View.VISIBLE) {
            String phoneNum = et_num.getText().toString().trim();
            String code = et_code.getText().toString();
            if (isQuickLogin && TextUtils.isEmpty(code)) {
                ToastUtils.showShort("验证码不能为空");
                return;
            }
            if (!RegexUtils.isMobileExact(phoneNum)) {
                HudTipUtil.phoneNum(this);
                return;
            }
            showProgressDialog();
            mPresenter.loginCode(this, phoneNum, code);
            MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_login_code", AndroidIdUtil.getUniquePsuedoID(),null);
        } else {
            String phoneNum = et_num2.getText().toString().trim();
            String pwd = et_pwd.getText().toString();
            if (!RegexUtils.isMobileExact(phoneNum)) {
                HudTipUtil.phoneNum(this);
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showShort("密码不能为空");
                return;
            }
            showProgressDialog();
            mPresenter.loginPhone(this, phoneNum, pwd);
            MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_login_password", AndroidIdUtil.getUniquePsuedoID(),null);
        }
    }

    @Override
    public void loadUserInfoSuccess(User user) {

    }

    public void getCode(View v) {
        String phoneNum = et_num.getText().toString().trim();
        // An empty number returns silently, while a malformed one shows the phone-number tip.
        if (TextUtils.isEmpty(phoneNum)) return;
        if (!RegexUtils.isMobileExact(phoneNum)) {
            HudTipUtil.phoneNum(this);
            return;
        }
        // The button stays disabled until the countdown finishes, or until getCaptchaFail
        // enables it again. The countdown starts only in getCaptchaSuccess.
        btn_code.setEnabled(false);
        mPresenter.getCode(this, phoneNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer write to btn_code once the screen is destroyed.
        mTimer.cancel();
    }

    /**
     * Indicators become INVISIBLE and keep their layout space, while frames become GONE. Each
     * caller then turns one tab back on.
     */
    private void resetStatus() {
        tv_login1.setTextColor(Color.parseColor("#888888"));
        tv_login2.setTextColor(Color.parseColor("#888888"));
        rd_indicator1.setVisibility(View.INVISIBLE);
        rd_indicator2.setVisibility(View.INVISIBLE);
        ll_frame1.setVisibility(View.GONE);
        ll_frame2.setVisibility(View.GONE);
    }


    @Override
    public void loginSuccess(ApiConnection.LoginType loginType, LoginEntityNew entity) {
        // There are three outcomes. In the scan flow, ScanActivity opens and this screen closes.
        // After QUICK_LOGIN or PWD, person info is fetched by uid. For any other type, a
        // first-time user goes to BindPhoneActivity with extra_uid, and anyone else gets the
        // person-info fetch. Every branch dismisses the dialog.
        if (isZxingClick) {
            Intent intent = new Intent(this, ScanActivity.class);
            startActivity(intent);
            this.finish();
        } else if (loginType == ApiConnection.LoginType.QUICK_LOGIN || loginType == ApiConnection.LoginType.PWD) {
            mPresenter.getPersonInfo(entity.uid);
        } else {
            if (entity.is_first_login) {
                Intent intent = new Intent();
                intent.putExtra("extra_uid", entity.uid);
                intent.setClass(this, BindPhoneActivity.class);
                startActivity(intent);
            } else {
                mPresenter.getPersonInfo(entity.uid);
            }
        }
        dissProgressDialog();
    }

    @Override
    public void loginFail(String msg) {
        // An empty message only dismisses the progress dialog.
        if (!TextUtils.isEmpty(msg)) {
            ShutoutDialogUtils.showMessageDialog(this, String.valueOf(msg));
        }
        dissProgressDialog();

    }

    @Override
    public void loadUserInfoFail(String msg) {
        dissProgressDialog();
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void getCaptchaSuccess() {
        // The countdown starts only once the code request has succeeded. btn_code stays disabled
        // from getCode until the countdown's onFinish.
        mTimer.start();
        ToastUtil.showShort(this, UIUtils.getString(R.string.send_code));
    }

    @Override
    public void getCaptchaFail(String msg) {
        // Undoes the disable from getCode, so the user can ask for a code again at once.
        btn_code.setEnabled(true);
        dissProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
    }

    public void wxLogin() {
        // Checks the network, then whether WeChat is available, before showing mHud (inherited,
        // and possibly null) and starting the WxManager request.
        if (!NetworkUtil.isAvailable(this)) {
            HudTipUtil.sendNetFail(this);
            return;
        }
        if (!MainfestMetaDataUtils.isWXAvailable()) {
            ToastUtil.showShort(this, "请先安装微信");
            return;
        }
        if (mHud != null) {
            mHud.show();
        }
        WxManager.newInstance().regToWx(this);
        WxManager.newInstance().sendResp();
        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_login_weixin", AndroidIdUtil.getUniquePsuedoID(),null);
    }

    public void qqLogin() {
        if (!NetworkUtil.isAvailable(this)) {
            HudTipUtil.sendNetFail(this);
            return;
        }
        if (!MainfestMetaDataUtils.isQQAvailable()) {
            ToastUtil.showShort(this, "请先安装QQ");
            return;
        }
        // On success the activity closes, first opening ScanActivity in the scan flow. onFail does
        // nothing, so the screen stays as it is.
        QqManager.newInstance().login(this, new QqManager.QQLoginCallback() {
            @Override
            public void onSuccess() {
                if (isZxingClick) {
                    Intent intent = new Intent(LoginActivity.this, ScanActivity.class);
                    startActivity(intent);
                }
                LoginActivity.this.finish();
            }

            @Override
            public void onFail() {

            }
        });
        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_login_qq", AndroidIdUtil.getUniquePsuedoID(),null);
    }

    public void agree() {
        Intent intent = new Intent();
        intent.setClass(this, AgreementActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so a RefreshInfoEvent posted while
        // stopped is not delivered here.
        registerEventBus(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with registerEventBus in onStart.
        unregisterEventBus(this);
    }

    /**
     * Runs on the main thread because it dismisses and shows dialogs. Events without a message are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshInfoEvent(RefreshInfoEvent event) {
        if (event != null && !TextUtils.isEmpty(event.msg)) {
            dissProgressDialog();
            ShutoutDialogUtils.showMessageDialog(this, event.msg);
        }
    }
}
