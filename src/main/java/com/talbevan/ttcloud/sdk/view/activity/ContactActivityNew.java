/*
 * Hosts three fragments under a SegmentTabLayout: a KuangBanFragment and two ContactsFragment
 * instances for the logged-in user, created with codes 1001 and 1002. initData adds fragments in
 * the same order as mTitles, so a tab index is also an index into mFragments. The selected index
 * is kept in mPosition, and both a tab selection and onResume call refresh on that fragment. The
 * screen opens on tab 1.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.ContactsFragment;
import com.talbevan.ttcloud.sdk.view.fragment.KuangBanFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 联系人列表
 */
public class ContactActivityNew extends BaseActivity {

    ImageView searchBtn;
    ImageView backBtn;
    SegmentTabLayout mTabLayout;

    /**
     * Titles must stay in the same order as the fragments added in initData, since both are
     * indexed by tab position.
     */
    private String[] mTitles = {"筐    伴", "关注的人", "我的粉丝"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index into mFragments of the selected tab, read by onResume to choose which fragment to
     * refresh.
     */
    private int mPosition = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_contact_new;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        mFragments.add(KuangBanFragment.newInstance());
        mFragments.add(ContactsFragment.newInstance(LoginUtil.getUid(), 1001, FansActivity.FromType.FROM_TYPE_CONTACT_ACTIVITY));
        mFragments.add(ContactsFragment.newInstance(LoginUtil.getUid(), 1002, FansActivity.FromType.FROM_TYPE_CONTACT_ACTIVITY));
        // The tab layout shows the fragments inside fl_container.
        mTabLayout.setTabData(mTitles, this, R.id.fl_container ,mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // mPosition is updated before the refresh so a later onResume refreshes the same
                // tab.
                mPosition = position;
                Fragment fragment = mFragments.get(mPosition);
                if(fragment instanceof ContactsFragment){
                    ((ContactsFragment) fragment).refresh();
                }else if(fragment instanceof KuangBanFragment){
                    ((KuangBanFragment) fragment).refresh();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mTabLayout.setCurrentTab(1);
        // Set explicitly so mPosition matches the opening tab, the second title, even if
        // setCurrentTab fires no select callback.
        mPosition = 1;
    }

    @Override
    public void initListener() {
        super.initListener();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactActivityNew.this.finish();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSearch();
            }
        });

    }

    private void goToSearch() {
        Intent intent = new Intent();
        intent.putExtra("extra_from_type", FansActivity.FromType.FROM_TYPE_CONTACT_ACTIVITY);
        intent.setClass(this, RecommendFansActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requires initData to have filled mFragments before the first resume; with the opening
        // tab 1 this refreshes the first ContactsFragment.
        Fragment fragment = mFragments.get(mPosition);
        if(fragment instanceof ContactsFragment){
            ((ContactsFragment) fragment).refresh();
        }else if(fragment instanceof KuangBanFragment){
            ((KuangBanFragment) fragment).refresh();
        }
    }

}
