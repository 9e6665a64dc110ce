/*
 * Hosts a BlackListFragment in its fragment container. It uses no presenter, applies the white
 * status bar style and records an analytics event each time initView runs.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.MarkUtils;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.BlackListFragment;

public class BlackListActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        // The fragment is added only when the container is empty. After the activity is recreated,
        // the fragment manager restores the existing fragment, and adding another would stack a
        // second copy on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,new BlackListFragment()).commit();
        }
        MarkUtils.onEvent("nlk_sys_shield");
    }
}
