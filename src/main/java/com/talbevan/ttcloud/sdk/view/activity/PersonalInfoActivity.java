/*
 * Bare BaseActivity that shows activity_personal_info and has no presenter, since createPresenter
 * returns null.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

public class PersonalInfoActivity extends BaseActivity {
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
