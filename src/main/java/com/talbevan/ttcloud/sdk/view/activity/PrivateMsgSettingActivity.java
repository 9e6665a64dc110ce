/*
 * Screen for the private-message switch. initData fetches the user's settings from the server and,
 * when they arrive, checks the switch if private_status is 0. Toggling the switch only logs an
 * analytics event. Nothing is sent until onDestroy, which copies the switch state back into the
 * settings entity and posts it, provided the network is available at that moment.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.PushSettingEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.MarkUtils;
import com.talbevan.ttcloud.sdk.util.NetworkUtil;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

/**
 * 隐私、私信设置
 */

public class PrivateMsgSettingActivity extends BaseActivity {

    TextView mTitleTv;
    CheckBox mPrivateMsgSwitch;

    private PushSettingEntity mPushSettingEntity;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_private_msg_setting;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        MarkUtils.onEvent("nlk_sys_privatemsg");
    }

    @Override
    public void initData() {
        super.initData();
        if (mTitleTv != null) {
            mTitleTv.setText("私信设置");
        }
        // bindView runs only after this request succeeds; until then the switch keeps whatever
        // state it started with.
        ApiConnection.doQueryUserSetting(new JsonCallback<LzyResponse<PushSettingEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<PushSettingEntity>> response) {
                mPushSettingEntity = response.body().data;
                bindView();
            }
        });
    }

    private void bindView() {
        if (mPushSettingEntity != null) {
            // The mapping is inverted: private_status 0 means checked, and any other value means
            // unchecked.
            mPrivateMsgSwitch.setChecked(mPushSettingEntity.private_status == 0);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        mPrivateMsgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String open = isChecked ? "open" : "close";
                MarkUtils.onEvent("nlk_msgconfig_status", open);
            }
        });
    }

    public void cancelEdit() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving happens only when the screen is destroyed, so the change is not sent if the
        // network is unavailable then; the empty success callback ignores the server's answer.
        doPostSwitchSetting();
    }

    private void doPostSwitchSetting() {
        if (!NetworkUtil.isAvailable(this)) {
            return;
        }
        appendSwitch();
        ApiConnection.doUpdateUserSetting(mPushSettingEntity, new JsonCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Boolean>> response) {

            }
        });
    }

    /**
     * Writes back with the inverse of bindView's mapping: checked gives 0 and unchecked gives 1,
     * so a fetched 0 left untouched is posted as 0 again.
     */
    private void appendSwitch() {
        // If the fetch never returned, a new entity is created, so the post carries private_status
        // plus whatever a new PushSettingEntity holds in its other fields.
        if (mPushSettingEntity == null) {
            mPushSettingEntity = new PushSettingEntity();
        }
        // 私信设置
        mPushSettingEntity.private_status = mPrivateMsgSwitch.isChecked() ? 0 : 1;
    }
}
