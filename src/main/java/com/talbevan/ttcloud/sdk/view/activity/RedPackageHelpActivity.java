/*
 * Shows a static red-package help page with no presenter. back, which its binding wires to two
 * icons, simply finishes the activity. onCreate and finish only delegate to the superclass.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.os.Bundle;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

public class RedPackageHelpActivity extends BaseActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_red_package_help;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void back() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
