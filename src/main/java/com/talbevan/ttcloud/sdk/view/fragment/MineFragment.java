/*
 * Drives the "mine" profile screen: it switches between a logged-in and a logged-out layout, fills
 * the user's name, avatar, badge, counters and wallet balance, and opens the screens behind each
 * entry. Refreshing runs through the sticky RefreshInfoEvent, which onResume posts to the
 * EventBus; the fragment subscribes from onStart to onStop, so refreshEvent receives it.
 * refreshEvent fetches user info with ApiConnection, stores it through LoginUtil, and passes it to
 * showData, which also starts the balance request in checkServerMoney. Login success from
 * MinePresenter comes back through loginSuccess. Most click handlers log an analytics key with the
 * uid when logged in, or with the device pseudo ID when logged out.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.AccountBalanceEntity;
import ai.talbevan.data.entity.LoginEntityNew;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.entity.mapper.UserEntityDataMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.AndroidIdUtil;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.LoginEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.MinePresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.MainfestMetaDataUtils;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.NetworkUtil;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.QqManager;
import com.talbevan.ttcloud.sdk.util.RedPacketUtils;
import com.talbevan.ttcloud.sdk.util.ShutoutDialogUtils;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.WxManager;
import com.talbevan.ttcloud.sdk.view.MineView;
import com.talbevan.ttcloud.sdk.view.activity.BindPhoneActivity;
import com.talbevan.ttcloud.sdk.view.activity.FansActivity;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.talbevan.ttcloud.sdk.view.activity.MyCollectActivity;
import com.talbevan.ttcloud.sdk.view.activity.MyWalletActivity;
import com.talbevan.ttcloud.sdk.view.activity.NotifyActivity;
import com.talbevan.ttcloud.sdk.view.activity.PersonInfoActivity;
import com.talbevan.ttcloud.sdk.view.activity.ScanActivity;
import com.talbevan.ttcloud.sdk.view.activity.SentRedEnvelopeActivity;
import com.talbevan.ttcloud.sdk.view.activity.SettingsActivity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.flyco.roundview.RoundTextView;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MinePresenter> implements MineView {

    ImageView back_iv;

    LinearLayout ll_login_status;

    LinearLayout ll_logout_status;
    ImageView iv_vip;

    /**
     * Last user fetched by refreshEvent; ll_public reads its source_id. It stays null until the
     * first successful fetch, so that extra is an empty string until then.
     */
    private UserEntity mUserEntity;

    TextView tv_wallet_money;
    TextView tv_content_num;
    TextView tv_place_num;
    TextView tv_personal_num;
    TextView tv_fans_num;

    ImageView avatar;
    TextView tv_name;
    RoundTextView rt_notify_dot;
    View needOffsetView;

    @Override
    public void initView(View view) {
        // Makes the status bar transparent (alpha 0) over the fragment and offsets needOffsetView
        // so content below it is not covered.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, needOffsetView);
        // Picks the first layout from the stored login state; refreshEvent and onLoginEvent switch
        // it again later.
        if (LoginUtil.checkLogin()) {
            showLoginView();
        } else {
            showLogoutView();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Sets up QqManager with the host activity before qqLogin can call its login.
        QqManager.newInstance().init(mActivity);
    }

    public void back() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void sinaLogin() {
        OpenActManager.get().gotoLoginPage(getActivity(), true);
        // Logged with the device pseudo ID because no uid exists before login.
        MobclickManager.lkv4_public(ContextHolder.getContext(),
                "nlk_mine_login_mobile", AndroidIdUtil.getUniquePsuedoID(), null);
    }

    public void wxLogin() {
        // Network and installed-app checks come before the hud is shown, so a failed check never
        // leaves the hud on screen.
        if (!NetworkUtil.isAvailable(mActivity)) {
            HudTipUtil.sendNetFail(mActivity);
            return;
        }
        if (!MainfestMetaDataUtils.isWXAvailable()) {
            ToastUtil.showShort(getContext(), "请先安装微信");
            return;
        }
        // The hud shown here stays up until onPause dismisses it, for example when the other app
        // comes to the front.
        mHud.show();
        WxManager.newInstance().regToWx(mActivity);
        WxManager.newInstance().sendResp();
        MobclickManager.lkv4_public(ContextHolder.getContext(),
                "nlk_login_weixin", AndroidIdUtil.getUniquePsuedoID(), null);
    }

    public void qqLogin() {
        if (!NetworkUtil.isAvailable(mActivity)) {
            HudTipUtil.sendNetFail(mActivity);
            return;
        }
        if (!MainfestMetaDataUtils.isQQAvailable()) {
            ToastUtil.showShort(getContext(), "请先安装QQ");
            return;
        }
        mHud.show();
        QqManager.newInstance().login(mActivity);
        MobclickManager.lkv4_public(ContextHolder.getContext(),
                "nlk_login_qq", AndroidIdUtil.getUniquePsuedoID(), null);
    }

    /**
     * 显示已登录状态
     */
    private void showLoginView() {
        ll_login_status.setVisibility(View.VISIBLE);
        ll_logout_status.setVisibility(View.GONE);
        // Reads avatar, badge flag and name from LoginUtil's stored copy, so the view fills before
        // any network response arrives.
        GlideUtils.loadRound(LoginUtil.getAvatar(), avatar);
        // Only the exact string "1" shows the badge; any other value, null included, hides it.
        if ("1".equals(LoginUtil.getAvatarVip())) {
            iv_vip.setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), LoginUtil.getAvatarVipIcon(),
                    iv_vip);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        // An empty stored name leaves the current text in place instead of clearing it.
        if (!TextUtils.isEmpty(LoginUtil.getName())) {
            tv_name.setText(LoginUtil.getName());
        }
    }

    /**
     * 显示未登录状态
     */
    private void showLogoutView() {
        ll_login_status.setVisibility(View.GONE);
        ll_logout_status.setVisibility(View.VISIBLE);
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected void loadData() {
        // A null event makes refreshEvent return at once, so the real first refresh comes from the
        // sticky event posted in onResume.
        refreshEvent(null);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_mine;
    }

    public void ll_public() {
        Intent intent = new Intent();
        intent.setClass(mActivity, WeiboActivity.class);
        // Sends an empty id when mUserEntity has not been loaded yet.
        intent.putExtra("extra_source_id", mUserEntity != null ? mUserEntity.source_id : "");
        startActivity(intent);
        MobclickManager.lkv4_public(ContextHolder.getContext(),
                "nlk_mine_content", LoginUtil.getUid(), null);
    }

    /**
     * Unlike scan, this also passes EXTRA_PHONE_NUM_LOGIN when it redirects to login.
     */
    public void jumpZxing() {
        if (LoginUtil.checkLogin()) {
            startActivity(new Intent(getContext(), ScanActivity.class));
        } else {
            Intent intent = new Intent();
            intent.setClass(mActivity, LoginActivity.class);
            intent.putExtra("EXTRA_PHONE_NUM_LOGIN", true);
            intent.putExtra("isZxingClick", true);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance on each resume. The event is posted after registration in onStart,
        // and delivery is on the main thread, so refreshEvent handles it as soon as it is posted
        // from there.
        checkServerMoney();
        EventBus.getDefault().postSticky(new RefreshInfoEvent());
    }

    public void itemCollect() {
        // The redirect to login happens only when logged out and mActivity is set; otherwise
        // control falls through to the collect screen.
        if (!LoginUtil.checkLogin() && mActivity != null) {
            OpenActManager.get().goActivity(mActivity, LoginActivity.class);
            MobclickManager.lkv4_public(ContextHolder.getContext(),
                    "nlk_mine_login_collect", AndroidIdUtil.getUniquePsuedoID(), null);
            return;
        }
        OpenActManager.get().goActivity(getActivity(), MyCollectActivity.class);
        MobclickManager.lkv4_public(ContextHolder.getContext(),
                "nlk_mine_collect", LoginUtil.getUid(), null);
    }

    public void scan() {
        // If mActivity is null while logged out, the method skips the login redirect and opens the
        // scanner.
        if (!LoginUtil.checkLogin() && mActivity != null) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            intent.putExtra("isZxingClick", true);
            getActivity().startActivity(intent);
            return;
        }
        OpenActManager.get().goActivity(getActivity(), ScanActivity.class);
    }

    public void setting() {
        OpenActManager.get().goActivity(getActivity(), SettingsActivity.class);
        if (LoginUtil.checkLogin()) {
            MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_mine_sysconfig", LoginUtil.getUid(), null);
        } else {
            MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_mine_login_sysconfig",
                    AndroidIdUtil.getUniquePsuedoID(), null);
        }
    }

    public void sb_more() {
        Intent intent = new Intent();
        intent.setClass(mActivity, LoginActivity.class);
        intent.putExtra("EXTRA_PHONE_NUM_LOGIN", true);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart/onStop, so no events arrive while the fragment is
        // stopped; sticky events posted meanwhile are delivered on the next onStart.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginEvent(LoginEvent event) {
        if (event.login) {
            showLoginView();
        } else {
            showLogoutView();
        }
        // Removes the sticky event so the next registration in onStart does not replay it.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshEvent(RefreshInfoEvent event) {
        if (event == null) {
            return;
        }
        // If the view is not built yet, it returns before the sticky event is removed, so the
        // event is still stored and replays on the next registration.
        if (getStateViewRoot() == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null && !TextUtils.isEmpty(event.msg)) {
            ShutoutDialogUtils.showMessageDialog(getActivity(), event.msg);
        }
        // A first login sends the user to bind a phone and skips the profile refresh.
        if (event.is_first_login) {
            Intent intent = new Intent();
            intent.setClass(mActivity, BindPhoneActivity.class);
            intent.putExtra("extra_uid", LoginUtil.getUid());
            startActivity(intent);
            return;
        }
        // When logged out, checkServerMoney only blanks the wallet text and makes no request.
        if (!LoginUtil.checkLogin()) {
            showLogoutView();
            checkServerMoney();
            return;
        }
        showLoginView();
        // Requested only when logged in; the callback fills the screen asynchronously.
        ApiConnection.getUserInfoByUid(LoginUtil.getUid(), new JsonCallback<LzyResponse<UserEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserEntity>> response) {
                UserEntity data = response.body().data;
                // A response with no data leaves the cached user, the stored info and the views
                // unchanged.
                if (data == null) {
                    return;
                }
                // Stores the mapped user and raises sendUserInfoEvent_RN before the view check, so
                // stored data stays current even if the view is gone.
                LoginUtil.saveUserInfo(UserEntityDataMapper.newInstance().transform(data));
                ContextHolder.sendUserInfoEvent_RN();
                mUserEntity = data;
                // Checked again because the response may arrive after the view has been destroyed.
                if (getStateViewRoot() == null) {
                    return;
                }
                showData(data);
            }

            @Override
            public void onError(Response<LzyResponse<UserEntity>> response) {
                super.onError(response);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the hud opened by wxLogin or qqLogin so it is not still showing when the fragment
        // returns.
        if (mHud != null) {
            if (mHud.isShowing()) {
                mHud.dismiss();
            }
        }
    }

    public void showData(UserEntity userEntity) {
        tv_name.setText(userEntity.user_name);
        GlideUtils.loadRound(userEntity.icon, avatar);
        if ("1".equals(userEntity.creator_level)) {
            iv_vip.setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), userEntity.creator_level_icon,
                    iv_vip);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        checkServerMoney();
        // With no count_info, all four counters show "0" and the notification dot is left as it
        // was.
        if (tv_content_num == null || userEntity.count_info == null) {
            tv_content_num.setText("0");
            tv_place_num.setText("0");
            tv_personal_num.setText("0");
            tv_fans_num.setText("0");
            return;
        }
        tv_content_num.setText(String.valueOf(userEntity.count_info.pub_content_count));
        // sub_place_count comes from ext, so a null ext keeps the old place count.
        if (userEntity.ext != null) {
            tv_place_num.setText(String.valueOf(userEntity.ext.sub_place_count));
        }
        tv_personal_num.setText(String.valueOf(userEntity.count_info.sub_source_count));
        tv_fans_num.setText(String.valueOf(userEntity.count_info.fans_count));

        UserEntity.BehaviorMsg msg = userEntity.behavior_msg;
        if (msg != null) {
            // The dot is hidden only when all three counters are zero or below; for example
            // has_up=0, has_subsource=0, has_comment=2 shows it. A null behavior_msg leaves the
            // dot unchanged.
            if (msg.has_up <= 0 && msg.has_subsource <= 0 && msg.has_comment <= 0) {
                rt_notify_dot.setVisibility(View.GONE);
            } else {
                rt_notify_dot.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkServerMoney() {
        if (!LoginUtil.checkLogin()) {
            // A single space, not an empty string, blanks the balance when logged out.
            tv_wallet_money.setText(" ");
            return;
        }
        ApiConnection.getAccountBalance(new JsonCallback<LzyResponse<AccountBalanceEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AccountBalanceEntity>> response) {
                AccountBalanceEntity data = response.body().data;
                // A missing or empty balance keeps the previous text.
                if (data == null || TextUtils.isEmpty(data.getMaster_balance())) {
                    return;
                }
                // The balance string goes through RedPacketUtils.changeF2Y and is formatted to two
                // decimals; for example, if the conversion returns "12.5", the label shows ¥12.50.
                tv_wallet_money.setText("¥" + new DecimalFormat("0.00")
                        .format(Double.parseDouble(RedPacketUtils.changeF2Y(data.getMaster_balance()))));
            }
        });
    }

    public void ll_attentionPerson(View view) {
        // One handler serves two rows: the ll_attention_person row uses request code 102 and the
        // other row uses 103, and each logs its own key.
        int mRequestCode = view.getId() == R.id.ll_attention_person ? 102 : 103;
        FansActivity.start(getActivity(), FansActivity.FromType.FROM_TYPE_MINE_FRAGMENT, true, LoginUtil.getUid(), mRequestCode);
        if (view.getId() == R.id.ll_attention_person) {
            MobclickManager.lkv4_public(ContextHolder.getContext(),
                    "nlk_mine_atten", LoginUtil.getUid(), null);
        } else {
            MobclickManager.lkv4_public(ContextHolder.getContext(),
                    "nlk_mine_fans", LoginUtil.getUid(), null);
        }
    }

    public void notification() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(mActivity, true);
            return;
        }
        OpenActManager.get().goActivity(mActivity, NotifyActivity.class);
    }

    public void ll_attentionLocation() {
        // Opens the same FansActivity entry as the two person rows, with request code 101.
        FansActivity.start(getActivity(), FansActivity.FromType.FROM_TYPE_MINE_FRAGMENT, true, LoginUtil.getUid(), 101);
        MobclickManager.lkv4_public(ContextHolder.getContext(),
                "nlk_mine_atten_plase", LoginUtil.getUid(), null);
    }

    @Override
    public void loginSuccess(LoginEntityNew len) {
        // Same first-login branch as refreshEvent, but it takes the uid from the login result
        // because LoginUtil may not hold it yet.
        if (len.is_first_login) {
            Intent intent = new Intent();
            intent.putExtra("extra_uid", len.uid);
            intent.setClass(mActivity, BindPhoneActivity.class);
            startActivity(intent);
            return;
        }
        // Otherwise MinePresenter loads the person info for the new uid.
        mPresenter.getPersonInfo(len.uid);
    }

    @Override
    public void loginFail(String msg) {
        // Shows a fixed network-error message and ignores msg.
        ToastUtil.showShort(mActivity, "网络异常");
    }

    public void personInfo() {
        Intent intent = new Intent();
        intent.setClass(mActivity, PersonInfoActivity.class);
        startActivity(intent);
    }

    public void wallet() {
        // Like wallet, redEnvelope below sends logged-out users to the login page and logs a
        // "login" key with the pseudo ID.
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(mActivity, true);
            MobclickManager.lkv4_public(ContextHolder.getContext(),
                    "nlk_mine_login_wallet", AndroidIdUtil.getUniquePsuedoID(), null);
            return;
        }
        startActivity(new Intent(mActivity, MyWalletActivity.class));
        MobclickManager.lkv4_public(ContextHolder.getContext(),
                "nlk_mine_wallet", LoginUtil.getUid(), null);
    }

    public void redEnvelope() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(mActivity, true);
            MobclickManager.lkv4_public(ContextHolder.getContext(),
                    "nlk_mine_login_redpacket_pay", AndroidIdUtil.getUniquePsuedoID(), null);
            return;
        }
        startActivity(new Intent(mActivity, SentRedEnvelopeActivity.class));
        MobclickManager.lkv4_public(ContextHolder.getContext(),
                "nlk_mine_ redpacket_pay", LoginUtil.getUid(), null);
    }
}
