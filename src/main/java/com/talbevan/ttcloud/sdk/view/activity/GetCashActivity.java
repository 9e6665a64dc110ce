/*
 * Runs the withdrawal screen. It reads the wallet amount and a payee binding from the launching
 * Intent, shows the payee and the limits, and asks the server for the current balance and whether
 * the user has passed authentication. Each keystroke in the amount field goes through checkMoney.
 * A tap on tv_get_cash runs getCash, which checks the amount against the balance, the
 * ContextHolder minimum and maximum and the multiple rule, then either calls getMoney or offers
 * the authentication page. getMoney replaces the form with a result panel whose text depends on
 * the returned status, and back, backToWallet and the back key post a WalletRefreshEvent before
 * finishing.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.AccountBalanceEntity;
import ai.talbevan.data.entity.AccountBindingListEntity;
import ai.talbevan.data.entity.RedECashEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.WalletRefreshEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.RedPacketUtils;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现活动
 */
public class GetCashActivity extends BaseActivity {

    /**
     * Filled by GetCashActivity_ViewBinding from the layout and set back to null by its unbind.
     */
    TextView tv_return_wallet;
    TextView tv_result;
    TextView tv_title;
    TextView tv_tips;
    TextView tv_money;
    TextView tv_get_cash;
    TextView tv_nickname;
    Button btn_right;
    EditText et_cash;
    ScrollView sv_container;
    LinearLayout ll_result_container;

    /**
     * Wallet amount as passed in the "money" extra; getCash compares requests against this string,
     * and checkServerMoney changes only the displayed label, never this field.
     */
    private String mMoney;
    /**
     * Set from the balance response: true when user_auth is 0. It stays false until that response
     * arrives, so a tap before then takes the authentication-dialog branch in getCash.
     */
    private boolean userAuth;
    /**
     * Binding whose pay_channel and openid are sent with the withdrawal; initData finishes the
     * screen if it is null or lacks openid or payee_name.
     */
    private AccountBindingListEntity mData;
    /**
     * Time of the previous isFastDoubleClick call, 0 before the first one.
     */
    private long lastClickTime;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_get_cash;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText("提现");
        btn_right.setVisibility(View.INVISIBLE);
        // Start on the input form; getMoney swaps these two containers once the server returns a
        // status.
        sv_container.setVisibility(View.VISIBLE);
        ll_result_container.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        mMoney = intent.getStringExtra("money");
        mData = (AccountBindingListEntity) intent.getSerializableExtra("entity");
        tv_money.setText("钱包金额: ¥ " + mMoney);
        // Checked before any network call, so an incomplete binding never reaches checkServerMoney
        // or getMoney.
        if (mData == null || TextUtils.isEmpty(mData.openid) || TextUtils.isEmpty(mData.payee_name)) {
            UIUtils.showToast("数据为空");
            finish();
        } else {
            tv_nickname.setText("提现至微信号:" + mData.payee_name);
            checkServerMoney();
            // The same ContextHolder limits drive the checks in getCash, so the text shown and the
            // validation agree.
            tv_tips.setText("提现说明：\n• 一天只能提现一次。\n• 提现金额需为"
                    + RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMin))
                    + "元整数倍，提现金额最低"
                    + RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMin))
                    + "元，最大不超过" + RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMax)) + "元。\n• 提现直接转入微信零钱，24小时到账。\n• 提现失败，退回原账户。\n• 遇到法定节假日，到账日期顺延。");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        et_cash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the setText calls made inside checkMoney itself.
                checkMoney(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen calls ApiConnection directly.
        return null;
    }

    /**
     * Normalises the amount field in three passes. Example: "1.234" is cut to "1.23"; a lone "."
     * becomes "0." with the caret after the dot; "05" is cut back to "0". Each setText re-enters
     * this method through the watcher, and the corrected text passes all three checks, so the
     * re-entry ends there.
     */
    private void checkMoney(CharSequence s) {
        if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
            et_cash.setText(s);
            et_cash.setSelection(s.length());
        }

        // Matches only when the whole text is a single dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            et_cash.setText(s);
            et_cash.setSelection(2);
        }
        // A leading zero may be followed only by a dot; the length test runs first so substring(1,
        // 2) stays in range.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                && !s.toString().substring(1, 2).equals(".")) {
            et_cash.setText(s.subSequence(0, 1));
            et_cash.setSelection(1);
        }
    }

    /**
     * back, backToWallet and the hardware back key all post WalletRefreshEvent before finishing,
     * so subscribers to that event are told to reload.
     */
    public void back(){
        EventBus.getDefault().post(new WalletRefreshEvent());
        finish();
    }

    public void backToWallet(){
        EventBus.getDefault().post(new WalletRefreshEvent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new WalletRefreshEvent());
            finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound to tv_get_cash. Checks run in order and the first failure shows a toast and returns:
     * unparsable text, more than mMoney, below the minimum, above the maximum, not a whole
     * multiple of the minimum. Example with a converted minimum of 10 and maximum of 200: 35
     * passes the range checks, but 35 % 10 = 5 is rejected, while 30 is sent as "3000".
     */
    public void getCash() {
        if (isFastDoubleClick(800)) {
            return;
        }
        double money;
        try {
            // An empty field is parsed as 0 instead of throwing, so it falls through to the amount
            // checks below.
            money = Double.parseDouble(TextUtils.isEmpty(et_cash.getText().toString().trim()) ? "0" : et_cash.getText().toString().trim());
        } catch (Exception e) {
            UIUtils.showToast("非法输入数值！请输入正确数值");
            return;
        }

        if (money > Double.parseDouble(!TextUtils.isEmpty(mMoney) ? mMoney : "0")) {
            UIUtils.showToast("钱包余额不足");
            return;
        }

        if (money < Double.valueOf(RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMin)))) {
            UIUtils.showToast("提现金额最低" + RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMin)) + "元");
            return;
        }
        if (money > Double.valueOf(RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMax)))) {
            UIUtils.showToast("提现金额最高不超过" + RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMax)) + "元");
            return;
        }

        if ((money % Double.valueOf(RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMin))) != 0)) {
            UIUtils.showToast("提现金额需为" + RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMin)) + "元的整数倍，最低"
                    + RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMin)) + "元，最大不超过"
                    + RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMax)) + "元");
            return;
        }

        // amount in fen, without the fractional part
        String cash = String.valueOf(money * 100);

        if (userAuth) {
            // Disabled until a getMoney callback re-enables it, so a second request can't start
            // while one is pending.
            tv_get_cash.setClickable(false);
            showProgressDialog();
            // money * 100 prints with a trailing ".0" for whole results, e.g. 30.0 gives "3000.0",
            // and the substring keeps "3000".
            getMoney(cash.substring(0, cash.lastIndexOf(".")), mData);
        } else {
            // Not yet authenticated: offer the authentication page; cancelling only closes the
            // dialog.
            EasyAlertDialogHelper.OnDialogActionListener onDialogActionListener = new EasyAlertDialogHelper.OnDialogActionListener() {

                @Override
                public void doCancelAction() {
                }

                @Override
                public void doOkAction() {
                    RnLauncher.getInstance().startAuthenticatePage(GetCashActivity.this);
                }
            };

            EasyAlertDialog easyAlertDialog = EasyAlertDialogHelper.createOkCancelDiolag(this,
                    null, getString(R.string.get_cash_tip_message),
                    getString(R.string.get_cash_tip_button), getString(R.string.cancel), true, onDialogActionListener);
            easyAlertDialog.show();
        }
    }

    /**
     * Returns true when the previous call was less than intervalMillis ago. lastClickTime is
     * updated either way, so a run of taps, each under 800 ms after the last, keeps being ignored.
     * The first call sees lastClickTime 0, a huge gap, and passes.
     */
    public boolean isFastDoubleClick(int intervalMillis) {
        long time = System.currentTimeMillis();
        long timeAll = time - lastClickTime;

        if (0 < timeAll && timeAll < intervalMillis) {
            lastClickTime = time;
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    private void getMoney(String money, AccountBindingListEntity obj) {
        // Sends the withdrawal for the logged-in user with the amount string getCash built and the
        // binding's pay_channel and openid.
        ApiConnection.getRedECash(LoginUtil.getName(), money, obj.pay_channel, obj.openid, new JsonCallback<LzyResponse<RedECashEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedECashEntity>> response) {
                // Button and progress dialog are restored before the body is inspected, so even an
                // empty result leaves the screen usable.
                tv_get_cash.setClickable(true);
                dissProgressDialog();
                RedECashEntity redECashEntity = response.body().data;
                // Without a status the form stays visible and no message is shown.
                if (redECashEntity == null || TextUtils.isEmpty(redECashEntity.status)) {
                    return;
                }
                // From here the form is hidden for any non-empty status; a status not listed below
                // leaves tv_result with whatever text it already had.
                sv_container.setVisibility(View.GONE);
                ll_result_container.setVisibility(View.VISIBLE);
                String status = redECashEntity.status;
                switch (status) {
                    case "0":
                        tv_result.setText("已提现至您微信零钱");
                        tv_result.setTextColor(Color.parseColor("#FF333333"));
                        break;
                    case "1":
                        tv_result.setText("提现审核中，成功后提现至您微信零钱");
                        tv_result.setTextColor(Color.parseColor("#FF333333"));
                        break;
                    case "2":
                        tv_result.setText("提现失败，请稍后重试");
                        tv_result.setTextColor(Color.parseColor("#FFFF0000"));
                        break;
                    // Status 4 is handled exactly like 2.
                    case "4":
                        tv_result.setText("提现失败，请稍后重试");
                        tv_result.setTextColor(Color.parseColor("#FFFF0000"));
                        break;
                    // Each of these error groups maps two codes to one message.
                    case "1005":
                    case "10005":
                        tv_result.setText("提现失败，一次提现金额至多" + RedPacketUtils.changeF2Y(String.valueOf(ContextHolder.defaultDrawMax)) + "元");
                        tv_result.setTextColor(Color.parseColor("#FFFF0000"));
                        break;
                    case "1006":
                    case "10006":
                        tv_result.setText("提现失败，一天只能提现一次，您今天已提现一次");
                        tv_result.setTextColor(Color.parseColor("#FFFF0000"));
                        break;
                    case "1007":
                    case "10007":
                        tv_result.setText("提现失败，提现金额大于账户余额");
                        tv_result.setTextColor(Color.parseColor("#FFFF0000"));
                        break;
                    case "10008":
                        tv_result.setText("提现失败，账户冻结");
                        tv_result.setTextColor(Color.parseColor("#FFFF0000"));
                        break;
                    case "10009":
                        // 10009 shows the server's own msg rather than a fixed text.
                        tv_result.setText(response.body().msg);
                        tv_result.setTextColor(Color.parseColor("#FFFF0000"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Response<LzyResponse<RedECashEntity>> response) {
                super.onError(response);
                // Same restoration as onSuccess, so a failed request doesn't leave the button
                // disabled.
                tv_get_cash.setClickable(true);
                dissProgressDialog();
                UIUtils.showToast("服务器提现出错");

            }
        });
    }

    /**
     * Fetches the server balance and auth flag, and is called only from initData after the binding
     * passes its checks. With no onError override, a failure leaves userAuth false and the
     * intent's amount on screen.
     */
    private void checkServerMoney() {
        ApiConnection.getAccountBalance(new JsonCallback<LzyResponse<AccountBalanceEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AccountBalanceEntity>> response) {
                AccountBalanceEntity data = response.body().data;
                if (data != null) {
                    userAuth = data.getUser_auth() == 0;
                    if (!TextUtils.isEmpty(data.getMaster_balance())) {
                        // Only the label changes; mMoney, which getCash checks against, keeps the
                        // intent's value.
                        tv_money.setText("钱包金额: ¥ " + RedPacketUtils.changeF2Y(data.getMaster_balance()));
                    }
                }
            }
        });
    }


}
