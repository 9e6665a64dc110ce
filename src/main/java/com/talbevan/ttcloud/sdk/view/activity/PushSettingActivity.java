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
        // Each initView call adds a new PushSettingFragment to fragment_container.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, new PushSettingFragment())
                .commit();
        MarkUtils.onEvent("nlk_sys_push");
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_push_setting;
    }

}
