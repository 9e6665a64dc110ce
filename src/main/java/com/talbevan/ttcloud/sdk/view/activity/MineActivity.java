/*
 * Hosts MineFragment in the mine screen and shows a short-lived login tip when opened with the
 * barcode-login flag. On each resume it posts a sticky refresh event, and it hands activity
 * results to the Umeng share API.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.LoginTipFragment;
import com.talbevan.ttcloud.sdk.view.fragment.MineFragment;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

public class MineActivity extends BaseActivity {

    private MineFragment mMineFragment;

    public static final String IS_BARCODE_LOGIN = "isBarcodeLogin";
    private boolean isBarcodeLogin;
    private Handler handler;
    private LoginTipFragment dialog;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_mine;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used for this screen.
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // Reuses an existing fragment and adds it only when not yet added, so a repeated initView
        // does not stack a second copy.
        if (mMineFragment == null) {
            mMineFragment = new MineFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!mMineFragment.isAdded()) {
            transaction.add(R.id.content_layout, mMineFragment);
            transaction.commit();
        }
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isBarcodeLogin = getIntent().getBooleanExtra(IS_BARCODE_LOGIN, false);
        // Uses the handler made in initView, so initView must have run by the time super.onCreate
        // returns. The tip closes after 2000 ms with dismissAllowingStateLoss, which avoids an
        // exception if state was already saved.
        if (isBarcodeLogin) {
            dialog = new LoginTipFragment();
            dialog.show(getFragmentManager(), "LoginTipFragment");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismissAllowingStateLoss();
                }
            }, 2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Being sticky, the event also reaches subscribers that register after this post.
        EventBus.getDefault().postSticky(new RefreshInfoEvent());
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback, so the delayed dismiss cannot run after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
