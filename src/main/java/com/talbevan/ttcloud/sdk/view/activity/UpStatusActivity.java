package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.UpStatusFragment;

import java.util.ArrayList;

/**
 * Likes in two tabs, one UpStatusFragment each: likes received and likes given. The shown tab
 * is reloaded on every resume and tab change.
 */
public class UpStatusActivity extends BaseActivity<BasePresenter> {

    private final String[] mTitles = {"收到的赞", "发出的赞"};
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private SegmentTabLayout mTabLayout;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_up_status;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        ((TextView) findViewById(R.id.tv_title)).setText("赞");
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        mTabLayout = findViewById(R.id.tab_layout);
    }

    @Override
    public void initData() {
        super.initData();
        mFragments.add(UpStatusFragment.newInstance(0));
        mFragments.add(UpStatusFragment.newInstance(1));
        mTabLayout.setTabData(mTitles, this, R.id.fl_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((UpStatusFragment) mFragments.get(position)).refresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((UpStatusFragment) mFragments.get(mTabLayout.getCurrentTab())).refresh();
    }
}
