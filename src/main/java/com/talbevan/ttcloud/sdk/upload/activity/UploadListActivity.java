/*
 * Shows the upload list by hosting an UploadListFragment in its container, with no presenter and a
 * white status bar.
 */
package com.talbevan.ttcloud.sdk.upload.activity;

import android.content.Context;
import android.content.Intent;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.upload.fragment.UploadListFragment;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

public class UploadListActivity extends BaseActivity {
    public static void start(Context context) {
        // The explicit class target means the intent always opens this activity from the caller's
        // context.
        Intent intent = new Intent();
        intent.setClass(context, UploadListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_push_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        // After recreation the fragment manager restores the fragment itself, so adding one only
        // when the container is empty avoids a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new UploadListFragment()).commit();
        }
    }

}
