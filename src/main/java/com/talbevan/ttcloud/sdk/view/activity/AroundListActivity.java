/*
 * Hosts a CircleListFragment configured with channel type 5 and a location taken from the
 * launching intent. initData reads the location, the close-button flag, the push ids and the
 * channel id. initListener then builds the fragment and adds these values to its arguments.
 * initData must run before initListener; otherwise the fragment is built with null values. It has
 * no presenter.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Config;
import ai.talbevan.data.domain.Location;

import android.os.Bundle;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.CircleListFragment;

public class AroundListActivity extends BaseActivity {
    /**
     * Intent extra keys. The last three are also reused as keys in the fragment's arguments
     * bundle.
     */
    public static final String EXTRA_LOCATION = "extra_location";
    public static final String EXTRA_HIDEN_BTN_CLOSE = "extra_hiden_btn_close";
    public static final String EXTRA_PUSH_IIDS = "extra_push_iids";
    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    private CircleListFragment mFragment;
    private boolean hideBtnClose;
    private String mid;
    private String channelId;
    private Location location;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_around_list;
    }

    @Override
    public void initListener() {
        super.initListener();
        Config config = new Config();
        config.channelType = 5;
        mFragment = CircleListFragment.newInstance(config,location);
        addFragment(R.id.fl_container, mFragment);
        // Adds to the arguments newInstance already created instead of replacing them, starting a
        // new bundle only when there are none.
        Bundle extras = mFragment.getArguments();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putBoolean(EXTRA_HIDEN_BTN_CLOSE, hideBtnClose);
        extras.putString(EXTRA_PUSH_IIDS, mid);
        extras.putString(EXTRA_CHANNEL_ID, channelId);
        mFragment.setArguments(extras);
    }

    @Override
    public void initData() {
        super.initData();
        location = (Location) getIntent().getSerializableExtra(EXTRA_LOCATION);
        hideBtnClose = getIntent().getBooleanExtra(EXTRA_HIDEN_BTN_CLOSE, false);
        mid = getIntent().getStringExtra(EXTRA_PUSH_IIDS);
        channelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
