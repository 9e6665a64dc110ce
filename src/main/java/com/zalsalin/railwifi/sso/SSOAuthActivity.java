/*
 * Runs an authorization screen that another app opens with extras describing itself. After
 * checking the app key, secret and package name, it shows that app's icon beside the user
 * currently signed in here. On confirmation it asks the server for a third-party token login and
 * hands the result back as a bundle of user fields. The Activity is its own Handler.Callback:
 * handleMessage turns login, authorization and public-key responses into UI updates, a stored
 * authBundle or a finished result. Once a login succeeds, the login button returns authBundle
 * directly instead of contacting the server again, and returning from registration re-reads the
 * signed-in state.
 */
package com.zalsalin.railwifi.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.BaseActivity;
import com.zalsalin.railwifi.activity.UserRegisterActivity;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.PubRsaRequest;
import com.zalsalin.railwifi.network.request.ThirdPasswordLoginRequest;
import com.zalsalin.railwifi.network.request.ThirdTokenLoginRequest;
import com.zalsalin.railwifi.utils.CryptoUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.UUID;

public class SSOAuthActivity extends BaseActivity implements Handler.Callback {
    private final static String TAG = SSOAuthActivity.class.getSimpleName();

    private LoadingDialog loadingDialog = null;
    private RelativeLayout titleLayout;
    private TextView cancelBtn;
    private TextView titleTV;
    private RelativeLayout iconLayout;
    private ImageView logoLkIV;
    private ImageView freshIV;
    private ImageView logoApkIV;
    private RelativeLayout userLayout;
    private ImageView userIconIV;
    private TextView userNameTV;
    private TextView switchBtn;
    private TextView loginLkBtn;
    private TextView divide;
    private TextView registLkBtn;
    private TextView loginBtn;
    private RelativeLayout scopeLayout;
    private TextView scopeTitleTV;
    private TextView userInfoTV;
    private TextView friendInfoTV;

    private DisplayImageOptions displayOptions = null;

    private Handler handler = null;
    /**
     * Set only by refreshLoginState when a valid stored user with a token exists, and reset to
     * null otherwise. onLoginClick needs it to send a token login.
     */
    private Passenger userPassenger = null;
    private LoadingDialog.DialogListener dialogDismissListener = new DialogDismissListener(this);

    AuthParams authParams;

    /**
     * Holds the result of the last successful login or authorization response. Any failure clears
     * it, and when it is present onLoginClick returns it as-is.
     */
    Bundle authBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Exits before any dialog, handler or view is set up, so later methods can rely on
        // authParams holding a non-empty app key, secret and package name.
        if(!checkParams(getIntent())){
            finish();
            return;
        }

        loadingDialog = new LoadingDialog(SSOAuthActivity.this, R.style.SSODialog);
        loadingDialog.setDialogListener(dialogDismissListener);

        handler = new Handler(SSOAuthActivity.this);
        // Avatar images are cached in memory and on disk, downsampled by powers of two and decoded
        // as 16-bit RGB_565. The default user icon shows while loading, for an empty URL and on
        // failure, and loaded images fade in over 1000 ms.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.lksdk_icon_user)
                .showImageForEmptyUri(R.drawable.lksdk_icon_user)
                .showImageOnFail(R.drawable.lksdk_icon_user)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(1000)).build();

        bindViews();

        // Stores a built-in public key under version "1" only when none is cached, so a key is
        // available before the fresh one requested next can arrive.
        String pubRsa = CryptoUtils.getPubRsa();
        if(TextUtils.isEmpty(pubRsa)){
            CryptoUtils.setPubRsa("1", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCRndVT9DUJlxdmkRH5ehxJyaT/BLcRhgqsm6KibYiXKEY7SqLkUzGrn70SJ+VpJ9y7ZYJ0Lz7CxA14bPUsgWdmniL5nHo0lIixnL6pf3PqIab/zLUl2XHsOUhecti5Tv4ehpa7UP89Dcf5CEinL/NCly+IgGnakYU2lwj+utw1zwIDAQAB");
        }

        requestPubRsa();
    }

    private void requestPubRsa(){
        new PubRsaRequest().sendRequest(new PubRsaCallback(this));
    }

    /**
     * Returns false when there are no extras, when AuthParams.fromBundle yields null, or when the
     * app key, secret or package name is empty. The state value is optional.
     */
    private boolean checkParams(Intent intent){
        Bundle bundle = intent.getExtras();
        if(bundle != null){
            authParams = AuthParams.fromBundle(this, bundle);
            if(authParams == null || TextUtils.isEmpty(authParams.getAppKey()) || TextUtils.isEmpty(authParams.getAppSecret()) || TextUtils.isEmpty(authParams.getPackageName())){
                Log.e(TAG, "appKey/appSecret/packagename is null");
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private void bindViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        ViewUtils.setHeight(titleLayout, 84);

        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        ViewUtils.setTextSize(cancelBtn, 26);

        titleTV = (TextView) findViewById(R.id.title_tv);
        ViewUtils.setTextSize(titleTV, 32);

        iconLayout = (RelativeLayout) findViewById(R.id.icon_layout);
        ViewUtils.setHeight(iconLayout, 410);

        logoLkIV = (ImageView) findViewById(R.id.logo_lk_iv);
        ViewUtils.setSize(logoLkIV, 138, 138);
        ViewUtils.setMarginLeft(logoLkIV, 46);

        logoApkIV = (ImageView) findViewById(R.id.logo_apk_iv);
        ViewUtils.setSize(logoApkIV, 138, 138);
        ViewUtils.setMarginTop(logoApkIV, 46);

        freshIV = (ImageView) findViewById(R.id.fresh_iv);
        ViewUtils.setSize(freshIV, 77, 67);

        userLayout = (RelativeLayout) findViewById(R.id.user_layout);
        ViewUtils.setHeight(userLayout, 112);

        userIconIV = (ImageView) findViewById(R.id.user_icon_iv);
        ViewUtils.setSize(userIconIV, 75, 75);
        ViewUtils.setMarginTop(userIconIV, 60);

        userNameTV = (TextView) findViewById(R.id.user_name_tv);
        ViewUtils.setTextSize(userNameTV, 26);
        ViewUtils.setMarginTop(userNameTV, 40);

        switchBtn = (TextView) findViewById(R.id.switch_btn);
        ViewUtils.setTextSize(switchBtn, 24);
        ViewUtils.setMarginLeft(switchBtn, 44);

        loginLkBtn = (TextView) findViewById(R.id.login_lk_btn);
        ViewUtils.setTextSize(loginLkBtn, 24);

        divide = (TextView) findViewById(R.id.divide);

        registLkBtn = (TextView) findViewById(R.id.regist_lk_btn);
        ViewUtils.setTextSize(registLkBtn, 24);

        loginBtn = (TextView) findViewById(R.id.login_btn);
        ViewUtils.setTextSize(loginBtn, 33);
        loginBtn.setWidth(DensityUtils.dp2px(this, 545));
        loginBtn.setHeight(DensityUtils.dp2px(this, 72));
        loginBtn.setBackgroundDrawable(createRoundedBackground(this, 0xffeaeaea));

        scopeLayout = (RelativeLayout) findViewById(R.id.scope_layout);
        ViewUtils.setMarginBottom(scopeLayout, 60);

        scopeTitleTV = (TextView) findViewById(R.id.scope_title_tv);
        ViewUtils.setTextSize(scopeTitleTV, 26);

        userInfoTV = (TextView) findViewById(R.id.user_info_tv);
        // Index 0 is the left compound drawable, which the layout must supply.
        // setCompoundDrawables uses the drawable's own bounds, so they are first set to 35 by 35
        // px; the other sides are cleared.
        Drawable[] topDrawables = userInfoTV.getCompoundDrawables();
        topDrawables[0].setBounds(0, 0, 35, 35);
        userInfoTV.setCompoundDrawables(topDrawables[0], null, null, null);
        ViewUtils.setDrawablePadding(userInfoTV, 24);
        ViewUtils.setTextSize(userInfoTV, 26);

        friendInfoTV = (TextView) findViewById(R.id.friend_info_tv);
        Drawable[] friendDrawables = friendInfoTV.getCompoundDrawables();
        friendDrawables[0].setBounds(0, 0, 35, 35);
        friendInfoTV.setCompoundDrawables(friendDrawables[0], null, null, null);
        ViewUtils.setDrawablePadding(friendInfoTV, 22);
        ViewUtils.setTextSize(friendInfoTV, 26);


        // These calls run after every lookup above because both write to views found there.
        loadPackageIcon();
        refreshLoginState();
    }

    private void refreshLoginState() {
        boolean isLogin = false;
        Passenger passenger = Requester.getUserInfo();
        // The user counts as signed in only when a stored user exists, validateUser returns 1 and
        // the token is non-empty. Any other case takes the else branch.
        if (passenger != null && UserManager.getInstance().validateUser(passenger) == 1) {
            if (!TextUtils.isEmpty(passenger.getToken())) {
                isLogin = true;
                userPassenger = passenger;
            }
        }

        if (isLogin) {
            Log.d(TAG, "当前有登录用户");
            switchBtn.setVisibility(View.VISIBLE);
            loginLkBtn.setVisibility(View.GONE);
            divide.setVisibility(View.GONE);
            registLkBtn.setVisibility(View.GONE);
            // A signed-in user makes the login button clickable and yellow and shows the switch
            // link. Otherwise the button is grey and not clickable, and the login and register
            // links show instead.
            loginBtn.setClickable(true);
            loginBtn.setBackgroundDrawable(createRoundedBackground(this, 0xffffcb2d));

            if (!TextUtils.isEmpty(userPassenger.getHead_path())) {
                ImageLoader.getInstance().displayImage(userPassenger.getHead_path(),
                        userIconIV, displayOptions);
            } else {
                userIconIV.setImageResource(R.drawable.lksdk_icon_user);
            }

            String maskPhone = maskPhone(userPassenger.getAccount());
            userNameTV.setText(maskPhone);
        } else {
            // Cleared so onLoginClick cannot send a token login for a user who no longer passes
            // these checks.
            userPassenger = null;
            Log.d(TAG, "当前无登录用户");
            switchBtn.setVisibility(View.GONE);
            loginLkBtn.setVisibility(View.VISIBLE);
            divide.setVisibility(View.VISIBLE);
            registLkBtn.setVisibility(View.VISIBLE);
            loginBtn.setClickable(false);
            loginBtn.setBackgroundDrawable(createRoundedBackground(this, 0xffeaeaea));
            userIconIV.setImageResource(R.drawable.lksdk_icon_user);
            userNameTV.setText("");
        }
    }

    private String maskPhone(String phone) {
        String maskPhone = "";
        if (!TextUtils.isEmpty(phone)) {
            // Eleven-character values keep the first three and last three characters around five
            // stars, so "12345678901" becomes "123*****901". Other lengths are shown unchanged,
            // and null or empty input gives "".
            if (phone.length() == 11) {
                maskPhone = phone.substring(0, 3) + "*****"
                        + phone.substring(8);
            } else {
                maskPhone = phone;
            }
        }

        return maskPhone;
    }

    /**
     * Mirrors the signed-in branch of refreshLoginState, but uses the login response instead of
     * the stored user and leaves userPassenger untouched. A null response changes nothing.
     */
    private void showLoginUser(GsonResponseObject.ThridLoginResp resp){
        if(resp != null){
            switchBtn.setVisibility(View.VISIBLE);
            loginLkBtn.setVisibility(View.GONE);
            divide.setVisibility(View.GONE);
            registLkBtn.setVisibility(View.GONE);
            loginBtn.setClickable(true);
            loginBtn.setBackgroundDrawable(createRoundedBackground(this, 0xffffcb2d));

            if (!TextUtils.isEmpty(resp.headPath)) {
                ImageLoader.getInstance().displayImage(resp.headPath,
                        userIconIV, displayOptions);
            } else {
                userIconIV.setImageResource(R.drawable.lksdk_icon_user);
            }

            String maskPhone = maskPhone(resp.plainPhone);
            userNameTV.setText(maskPhone);
        }
    }

    private void loadPackageIcon(){
        if(authParams != null && !TextUtils.isEmpty(authParams.getPackageName())){
            try {
                PackageManager pm = getPackageManager();
                // Loads the calling app's icon by package name. If no such package is installed,
                // the exception is only printed and logoApkIV keeps whatever the layout gave it.
                ApplicationInfo info = pm.getApplicationInfo(authParams.getPackageName(), 0);

                Drawable drawable = info.loadIcon(pm);
                if(logoApkIV != null){
                    logoApkIV.setBackgroundDrawable(drawable);;
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static GradientDrawable createRoundedBackground(Context context,
                                                           int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        // The 38 dp corner radius is more than half of the login button's 72 dp height, which
        // gives it rounded ends.
        drawable.setCornerRadius(DensityUtils.dp2px(context, 38));
        drawable.setColor(color);

        return drawable;
    }

    @Override
    public int rootViewId() {
        // Supplies BaseActivity with this screen's layout; bindViews looks up its ids.
        return R.layout.activity_sso_auth;
    }

    public void onCancelClick(View view){
        finishWithResult(Activity.RESULT_CANCELED, null);
    }

    public void onSwitchClick(View view){
        showLoginDialog();
    }

    public void onLoginClick(View view){
        // A cached successful result is returned at once without a request. Otherwise a token
        // login is sent for the signed-in user with the caller's state or a fresh UUID. With
        // neither a bundle nor a user, the tap does nothing.
        if(authBundle != null){
            finishWithResult(Activity.RESULT_OK, authBundle);
        } else {
            if(userPassenger != null){
                loginThirdToken(authParams.getAppKey(), userPassenger.getAccount(), userPassenger.getToken(), generateState());
            }
        }
    }

    private void loginThirdToken(String appKey, String account, String token, String state){
        new ThirdTokenLoginRequest(appKey, account, token, state).sendRequest(new ThirdTokenLoginCallback(this));
    }

    public void onLoginLKClick(View view){
        showLoginDialog();
    }

    public void onRegistLKClick(View view){
        Intent intent = new Intent(SSOAuthActivity.this, UserRegisterActivity.class);
        // Passes the caller's app key under INTENT_EXTRA_PID. Request code 5657 is the one
        // onActivityResult matches.
        intent.putExtra("INTENT_EXTRA_PID", authParams.getAppKey());
        startActivityForResult(intent, 5657);
    }

    private void showLoginDialog(){
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    final void dismissLoginDialog(){
        if (loadingDialog != null) {
            loadingDialog.resetState();
            loadingDialog.dismiss();
        }
    }

    final void loginByPassword(String appKey, String username, String password, String state){
        new ThirdPasswordLoginRequest(appKey, username, password, state).sendRequest(new PasswordLoginCallback(this));
    }

    String generateState(){
        // The caller's state is echoed back when given. Otherwise each call produces a new random
        // UUID, so two calls do not share a value.
        if(authParams != null && !TextUtils.isEmpty(authParams.getState())){
            return authParams.getState();
        } else {
            return UUID.randomUUID().toString();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each case casts msg.obj to a fixed response type, so every message's what code must
        // match the type of object it carries.
        switch (msg.what) {
            // 登录结果：成功后显示用户并关闭登录框
            case -1170926: {
                // Success requires status "0". A failure that has a message toasts that message; a
                // null object, or a failure without a message, falls through to the generic
                // login-failure toast. Every failure clears authBundle.
                if (null != msg.obj) {
                    GsonResponseObject.ThridLoginResp resp = (GsonResponseObject.ThridLoginResp) msg.obj;
                    if (resp != null) {
                        if ("0".equals(resp.status)) {
                            // Stores the result but keeps the screen open. The user still confirms
                            // with the login button, which then returns this bundle.
                            authBundle = buildResultBundle(resp);
                            showLoginUser(resp);
                            dismissLoginDialog();
                            break;
                        } else {
                            if(!TextUtils.isEmpty(resp.message)){
                                MainApplication.showToast(SSOAuthActivity.this, R.drawable.qjts_02, resp.message);
                                authBundle = null;
                                break;
                            }
                        }
                    }
                }

                MainApplication.showToast(SSOAuthActivity.this, R.drawable.qjts_02, "登录失败");
                authBundle = null;
                break;
            }
            // 授权结果：成功后返回授权信息
            case -1170925:{
                if (null != msg.obj) {
                    GsonResponseObject.ThridLoginResp resp = (GsonResponseObject.ThridLoginResp) msg.obj;
                    if (resp != null) {
                        if ("0".equals(resp.status)) {
                            authBundle = buildResultBundle(resp);

                            // Unlike the login case, success here finishes at once with the new
                            // bundle as the result.
                            finishWithResult(Activity.RESULT_OK, authBundle);
                            break;
                        } else {
                            if(!TextUtils.isEmpty(resp.message)){
                                MainApplication.showToast(SSOAuthActivity.this, R.drawable.qjts_02, resp.message);
                                authBundle = null;
                                break;
                            }
                        }
                    }
                }

                MainApplication.showToast(SSOAuthActivity.this, R.drawable.qjts_02, "授权失败");
                authBundle = null;
                break;
            }
            // 公钥更新
            case -1170927:{
                if(msg.obj != null){
                    GsonResponseObject.PubRsaResp resp = (GsonResponseObject.PubRsaResp) msg.obj;
                    // The cached key and version are replaced only on status "0". Any other answer
                    // keeps the current key, which may be the built-in one stored in onCreate.
                    if("0".equals(resp.status)){
                        CryptoUtils.setPubRsa(resp.rsav, resp.rsap);
                    }
                }
                break;
            }
        }

        // Returning false lets the Handler's own handleMessage run afterwards as well.
        return false;
    }

    final Bundle buildResultBundle(GsonResponseObject.ThridLoginResp resp){
        Bundle bundle = new Bundle();

        // Copies each listed response field under an lk_auth_param_ key and sets login status 1. A
        // null response yields only login status 0.
        if(resp != null){
            bundle.putString("lk_auth_param_lk_money", resp.lkMoney);
            bundle.putString("lk_auth_param_coins", resp.coins);
            bundle.putString("lk_auth_param_sex", resp.sex);
            bundle.putString("lk_auth_param_token", resp.token);
            bundle.putString("lk_auth_param_expired", resp.expiredTime);
            bundle.putString("lk_auth_param_update_expired", resp.updateTime);
            bundle.putString("lk_auth_param_phone", resp.plainPhone);
            bundle.putString("lk_auth_param_hometown", resp.hometown);
            bundle.putString("lk_auth_param_contacts_card", resp.contactsCard);
            bundle.putString("lk_auth_param_birthday", resp.birthday);
            bundle.putString("lk_auth_param_birthday_time", resp.birthdayTime);
            bundle.putString("lk_auth_param_userid", resp.userId);
            bundle.putString("lk_auth_param_product_code", resp.productCode);
            bundle.putString("lk_auth_param_age", resp.age);
            bundle.putString("lk_auth_param_email", resp.email);
            bundle.putString("lk_auth_param_city", resp.city);
            bundle.putString("lk_auth_param_status", resp.status);
            bundle.putString("lk_auth_param_message", resp.message);
            bundle.putString("lk_auth_param_nickname", resp.nickName);
            bundle.putString("lk_auth_param_headurl", resp.headPath);
            bundle.putInt("lk_auth_param_login_status", 1);
        } else {
            bundle.putInt("lk_auth_param_login_status", 0);
        }

        return bundle;
    }

    private void finishWithResult(int resultCode, Bundle bundle) {
        Intent intent = new Intent();
        // RESULT_OK attaches the bundle's extras, and every shown caller passes a non-null bundle.
        // RESULT_CANCELED sets no data. Any other code finishes without setting a result.
        switch (resultCode) {
            case RESULT_OK: {
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);

                break;
            }
            case RESULT_CANCELED: {
                setResult(RESULT_CANCELED, null);
            }
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from registration, whatever its result code, re-reads the stored user so that
        // a user stored during registration is picked up.
        if (requestCode == 5657) {
            refreshLoginState();
            return;
        }
    }
}
