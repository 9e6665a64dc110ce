/*
 * Shows the wallet balance, today's red-packet total and three record tabs, and drives the
 * withdraw flow. MyWalletPresenter loads the balance on start, on resume and on each
 * WalletRefreshEvent. loadSuccess fills the text, enables the withdraw button and builds the tabs
 * once. A withdraw click must pass a debounce, the can-draw flag and a login check, after which
 * the presenter fetches the WeChat binding. A bound account opens GetCashActivity, or the
 * authentication dialog if the user is not certified. An unbound account gets a bind dialog that
 * starts WeChat authorisation. A WXRespCodeEvent code is then exchanged for a token and user info
 * over HTTP and sent to the presenter to bind.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.AccountBalanceEntity;
import ai.talbevan.data.entity.AccountBindingListEntity;
import ai.talbevan.data.entity.WXBindingResultEntity;
import ai.talbevan.data.entity.response.WXTokenResponse;
import ai.talbevan.data.entity.response.WXUserInfoData;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.WXRespCodeEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.WalletRefreshEvent;
import com.talbevan.ttcloud.sdk.presenter.MyWalletPresenter;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DensityUtil;
import com.talbevan.ttcloud.sdk.util.MainfestMetaDataUtils;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.RedPacketUtils;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.util.WxManager;
import com.talbevan.ttcloud.sdk.view.MyWalletView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.fragment.CashAnyRecordFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends BaseActivity<MyWalletPresenter> implements MyWalletView {

    TextView tv_title;

    TextView tv_master_balance;
    TextView tv_today_red_packet_money;
    TextView tv_get_cash;
    Button btn_right;

    /**
     * tab
     */
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;
    /**
     * The token response is kept from getAccess_token so that bindWXAccount can send it together
     * with the user info fetched afterwards.
     */
    private WXTokenResponse mWXData;
    private WXUserInfoData mWXUserData;
    /**
     * Holds the record fragments in tab order. Index 2 is the 提现 tab, which onResume and
     * refreshMoneyAndRecordList refresh.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Set to true when the server's user_auth is 0, and overwritten by each WalletRefreshEvent. It
     * is read before GetCashActivity is opened.
     */
    private boolean userAuth;


    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText("钱包");
        btn_right.setVisibility(View.INVISIBLE);
        registerEventBus(this);
        // The button stays unclickable until loadSuccess has shown a balance, so a withdraw cannot
        // start from an unloaded screen.
        tv_get_cash.setClickable(false);
        mPresenter.getServerData();
    }

    public void back() {
        finish();
    }

    /**
     * Time of the last getCash press; only isFastDoubleClick reads or updates it.
     */
    private long lastClickTime;

    public void getCash() {
        if (isFastDoubleClick(800)) {
            Log.e("TAG", "点击过快");
            return;
        }

        // When withdrawing is turned off, the stored reason text is shown in a single-button
        // dialog and the flow stops.
        if (!ContextHolder.defaultIsCanDraw) {
            new MaterialDialog.Builder(MyWalletActivity.this)
                    .content(ContextHolder.defaultUserUndrawInfo)
                    .contentColor(0xff030303)
                    .positiveText("确定")
                    .positiveColor(0xff0076ff)
                    .onPositive((dialog, which) -> dialog.dismiss())
                    .show();
            return;
        }

        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }

        // The progress dialog and the disabled button are undone in loadBindingListSuccess or
        // loadBindingListFail, whichever the presenter calls.
        showProgressDialog();
        tv_get_cash.setClickable(false);
        /**
         * 查询微信绑定状态
         */
        mPresenter.checkWXBindingState();
        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_wallet_cash", LoginUtil.getUid(),null);
    }

    /**
     * The ContextHolder flag is set before registering with WeChat and sending the authorisation
     * request.
     */
    public void wxLogin() {
        // 获取用户信息时不跳转
        ContextHolder.isGetWXUserInfo = true;
        /**
         * 授权获取微信的userInfo
         */
        WxManager.newInstance().regToWx(this);
        WxManager.newInstance().sendResp();
    }

    /**
     * 登录微信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWXInfo(WXRespCodeEvent event) {
        if (event == null) {
            return;
        }
        // Exchanges the received code for a token; the rest of the binding continues in the HTTP
        // callbacks.
        getAccess_token(event.code);
    }

    /**
     * 刷新余额和记录列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMoneyAndRecordList(WalletRefreshEvent event) {
        // The certification flag comes from the event first, and the balance reload then
        // overwrites it when loadSuccess runs.
        this.userAuth = event.isUserCertified;
        mPresenter.getServerData();
        // The record tab is refreshed only after initRecordLists has built all three fragments.
        if (mFragments != null && mFragments.size() >= 3
                && ((CashAnyRecordFragment) mFragments.get(2)).getRefreshLayout() != null){
            ((CashAnyRecordFragment) mFragments.get(2)).getRefreshLayout().autoRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.getServerData();
        }
        // On the first resume the balance has not loaded yet, so the list is empty and only the
        // balance request goes out.
        if (mFragments != null && mFragments.size() >= 3) {
            CashAnyRecordFragment cashAnyRecordFragment = (CashAnyRecordFragment) mFragments.get(2);
            if (cashAnyRecordFragment != null && cashAnyRecordFragment.getRefreshLayout() != null){
                cashAnyRecordFragment.getRefreshLayout().autoRefresh();
            }

        }
    }

    /**
     * 获取微信access_token
     */
    private void getAccess_token(String code) {
        // POSTs the appid, secret, code and grant_type to the WeChat OAuth token endpoint.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_WX_APP_ID");
        params.put("secret", "YOUR_WX_APP_SECRET");
        params.put("code", code);
        params.put("grant_type", "authorization_code");

        OkGo.<String>post(url).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The success callback parses the token and starts the user-info request directly,
                // so the two requests always run in sequence.
                String body = response.body().toString();
                mWXData = new Gson().fromJson(body, WXTokenResponse.class);
                getWXUserInfo(mWXData);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                UIUtils.showToast("绑定失败");
            }
        });
    }

    /**
     * 获取微信 userinfo
     */
    private void getWXUserInfo(WXTokenResponse data) {
        // Builds a GET query from the token's access_token and openid. Binding goes ahead only
        // when the returned user info has a non-empty nickname.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" +
                data.access_token + "&openid=" + data.openid;
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String userinfo = response.body().toString();
                mWXUserData = new Gson().fromJson(userinfo, WXUserInfoData.class);
                if (mWXUserData != null && !TextUtils.isEmpty(mWXUserData.nickname)) {
                    // 获取到userInfo数据  ,请求接口更新后台数据
                    mPresenter.bindWXAccount(mWXData, mWXUserData);
                }
            }
        });
    }

    @Override
    protected MyWalletPresenter createPresenter() {
        return new MyWalletPresenter(this);
    }

    @Override
    public void loadSuccess(AccountBalanceEntity entity) {
        if (entity == null) {
            UIUtils.showToast("获取信息为空");
            return;
        }
        // A user_auth of 0 counts as certified. Any other value sends the withdraw flow to the
        // authentication dialog.
        this.userAuth = entity.getUser_auth() == 0;
        /**
         * 更新余额信息
         */
        DecimalFormat df = new DecimalFormat("0.00");
        // The changeF2Y result is parsed as a double and shown with exactly two decimals, so 3.5
        // is shown as 3.50. A non-numeric string would throw NumberFormatException.
        String money = RedPacketUtils.changeF2Y(entity.getMaster_balance());
        tv_master_balance.setText(df.format(Double.parseDouble(money)));
        df = new DecimalFormat("0.00");
        String telegramMoney = df.format(Double.parseDouble(RedPacketUtils.changeF2Y(entity.getToday_red_packet_money())));
        tv_today_red_packet_money.setText("今日已经领取" + entity.getToday_red_packet_count() + "个红包，合计" + telegramMoney + "元");
        tv_get_cash.setClickable(true);

        // Every load reaches this call, but initRecordLists builds the tabs only on the first one.
        initRecordLists();
    }

    @Override
    public void loadFail() {
        UIUtils.showToast("获取信息失败");
    }

    /**
     * 微信绑定信息
     */
    @Override
    public void loadBindingListSuccess(List<AccountBindingListEntity> entity) {
        // Re-enables the button and closes the progress dialog opened in getCash before the next
        // step is chosen.
        tv_get_cash.setClickable(true);
        dissProgressDialog();
        // Only the first binding record is checked. Both its openid and its payee_name must be
        // non-empty for the account to count as bound.
        if (entity != null &&
                entity.size() > 0 &&
                !TextUtils.isEmpty(entity.get(0).openid) &&
                !TextUtils.isEmpty(entity.get(0).payee_name)) {
            /**
             * 验证具体,如果有信息则进入
             *
             */
            if (!userAuth) {
                /**
                 * 去认证
                 */
                showAuthDialog();
            } else {
                Intent intent = new Intent(this, GetCashActivity.class);
                intent.putExtra("entity", entity.get(0));
                // The balance text already formatted by loadSuccess is passed on as the amount.
                intent.putExtra("money", tv_master_balance.getText().toString().trim());
                startActivity(intent);
            }
        } else {
            /**
             * 绑定微信
             */
            showBindWXDialog();
        }

    }

    private void showBindWXDialog() {
        // The bind action first checks that WeChat is installed before starting authorisation; the
        // cancel action does nothing.
        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(this, null, "请绑定微信账号以便于将箩筐钱包余额直接提入微信钱包。", "绑定", "取消", true, true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doOkAction() {
                //跳转微信登陆
                if (!MainfestMetaDataUtils.isWXAvailable()) {
                    ToastUtil.showShort(MyWalletActivity.this, "请先安装微信");
                } else {
                    wxLogin();
                }
            }

            @Override
            public void doCancelAction() {

            }
        });
        dialog.setMessageShowMiddle(false);
        dialog.show();
    }

    /**
     * 认证Dialog
     */
    private void showAuthDialog() {
        EasyAlertDialogHelper.createOkCancelDiolag(this, null,
                getString(R.string.get_cash_tip_message),
                getString(R.string.get_cash_tip_button), getString(R.string.cancel), true, true,
                new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doOkAction() {
                        // 去认证
                        RnLauncher.getInstance().startAuthenticatePage(MyWalletActivity.this);
                        // Records an analytics event with the user id after the authentication
                        // page is opened.
                        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlu_wallet_evpi", LoginUtil.getUid(),null);
                    }

                    @Override
                    public void doCancelAction() {

                    }
                }).show();
    }

    @Override
    public void loadBindingListFail() {
        dissProgressDialog();
        tv_get_cash.setClickable(true);
        Log.e("TAG", "用户绑定信息获取失败");
    }

    /**
     * 提示绑定结果
     */
    @Override
    public void bindingWXSuccess(WXBindingResultEntity entity) {
        // Only status "0" counts as success, and "2" and "3" are the two conflict cases. Any other
        // status, or a null entity, gives the generic failure toast.
        if (entity != null && "0".equals(entity.status)) {
            UIUtils.showToast("绑定提现账户成功");

        } else if (entity != null && "2".equals(entity.status)) {
            UIUtils.showToast("当前微信号已被其他箩筐账号绑定提现，请更换");
        }else if (entity != null && "3".equals(entity.status)) {
            UIUtils.showToast("当前箩筐账号已被其他微信号绑定提现，请更换");
        }else {
            UIUtils.showToast("绑定失败");
        }
    }

    @Override
    public void bindingWXFail() {
        Log.e("TAG", "用户绑定失败");
    }

    private void initRecordLists() {

        // Returns early once the fragments exist, so the tabs and listeners are set up only on the
        // first loadSuccess.
        if (mFragments != null && mFragments.size() > 0) {
            return;
        }
        mFragments.add(CashAnyRecordFragment.newInstance(1));
        mFragments.add(CashAnyRecordFragment.newInstance(2));
        mFragments.add(CashAnyRecordFragment.newInstance(3));
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The titles map by position to the fragments, so the list order and the title order must
        // match.
        mTabLayout.setViewPager(mViewPager, new String[]{"收入", "支出", "提现"}, this, mFragments);
        setTabTextColors(Color.parseColor("#FF555555"), Color.parseColor("#FF41C364"));
        // 默认选中0
        mTabLayout.setCurrentTab(0);
    }

    /**
     * Uses the selected colour for the indicator as well and places the indicator at the bottom, 2
     * high and 22 wide.
     */
    private void setTabTextColors(int textUnselectColor, int textSelectColor) {
        mTabLayout.setTextSelectColor(textSelectColor);
        mTabLayout.setTextUnselectColor(textUnselectColor);
        // 滑块 颜色
        mTabLayout.setIndicatorColor(textSelectColor);
        // 滑块 所在位置;
        mTabLayout.setIndicatorGravity(Gravity.BOTTOM);
        // 滑块 高度
        mTabLayout.setIndicatorHeight(2);
        // 滑块宽度 dp
        mTabLayout.setIndicatorWidth(22);
    }

    /**
     * 设置tab高度
     */
    private void setTabLayoutHeight(int tabLayoutHeight) {
        // Converts the dp value to pixels with DensityUtil; the layout then keeps the full width
        // and uses that height.
        tabLayoutHeight = DensityUtil.dip2px(ContextHolder.getContext(), tabLayoutHeight);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tabLayoutHeight);
        mTabLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initView, so events are no longer delivered after
        // destroy.
        unregisterEventBus(this);
    }

    /**
     * 是否快速点击，防止重复操作
     *
     * @param intervalMillis 间隔时间
     */
    public boolean isFastDoubleClick(int intervalMillis) {
        // Returns true when the previous press was less than intervalMillis ago, and updates
        // lastClickTime either way, so a steady run of fast taps keeps being rejected. With 800,
        // presses at 1000 and 1500 give 500 and the second is rejected, while a press at 2400
        // gives 900 and is accepted. The 0 < check lets the first press, when lastClickTime is
        // still 0, pass.
        long currentTime = System.currentTimeMillis();
        long clickInterval = currentTime - lastClickTime;
        if (0 < clickInterval && clickInterval < intervalMillis) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_wallet;
    }
}
