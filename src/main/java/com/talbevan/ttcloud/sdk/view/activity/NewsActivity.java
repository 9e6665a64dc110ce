/*
 * Hosts one NewsFragment in the content container and passes it the tab position and channel id
 * from the launching intent, each defaulting to 0. When the activity is recreated, it reuses the
 * fragment the manager restored under FRAGMENT_TAG.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.NewsFragment;

public class NewsActivity extends BaseActivity {
    /**
     * These keys name both the intent extras and the fragment arguments.
     */
    public static String TAB_KEY = "tabPosition";
    public static String CHANNEL_ID = "channel_id";

    public static final String FRAGMENT_TAG = "news";
    private Fragment fragment;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int index = getIntent().getIntExtra(TAB_KEY, 0);
        int channelId = getIntent().getIntExtra(CHANNEL_ID, 0);
        // The manager restores a fragment after recreation, so creating another would stack two
        // copies.
        if (savedInstanceState == null) {
            fragment = new NewsFragment();
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
        // Arguments are rebuilt from the intent on every create.
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_KEY, index);
        bundle.putInt(CHANNEL_ID, channelId);
        fragment.setArguments(bundle);
        // A restored fragment is already attached to the manager
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_fl, fragment, FRAGMENT_TAG).commit();
        }
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.news_activity_content;
    }

    public void setStatusBarTextWhite(boolean white) {
        setStatusBarStyle(R.color.transparent, !white);
        StatusBarUtil.immersive(this);
    }

    @Override
    protected void onResume() {
        // This runs on every return to the foreground, not only on first creation.
        super.onResume();
        MainActivity.setIsShowAttenDot(false);
    }
}
