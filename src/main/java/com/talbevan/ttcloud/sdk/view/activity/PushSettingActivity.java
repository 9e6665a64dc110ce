/*
 * Hosts the push settings screen: initView applies the base setup and a white status bar, places a
 * PushSettingFragment in the container of activity_push_setting when the container is empty, and
 * records an analytics event.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.MarkUtils;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.PushSettingFragment;

public class PushSettingActivity extends BaseActivity {

    @Override
    public void initView() {
        super.initView();
        this.statusBarWhite();
        // After recreation the fragment manager has restored the fragment itself, so none is added.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, new PushSettingFragment())
                    .commit();
        }
        MarkUtils.onEvent("nlk_sys_push");
    }

    @Override
    protected BasePresenter createPresenter() {
        // The screen needs no presenter, so none is created.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_push_setting;
    }

}
