/*
 * Shows two comment lists as switchable tabs. initData creates one CommentsFragment per tab, with
 * arguments 0 and 1, and gives them to the tab layout. Selecting a tab and returning to the screen
 * both refresh the visible fragment. back() closes the screen and is wired to the back button by
 * the binding class.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.CommentsFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommentsActivity extends BaseActivity {
    TextView tv_title;
    SegmentTabLayout mTabLayout;
    Button btn_right;
    /**
     * Paired by position with mFragments, so both lists must keep the same length and order.
     */
    private String[] mTitles = {"收到评论", "发出评论"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_comments;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText("评论");
        // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it.
        btn_right.setVisibility(View.INVISIBLE);
    }

    public void back() {
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        mFragments.add(CommentsFragment.newInstance(0));
        mFragments.add(CommentsFragment.newInstance(1));
        mTabLayout.setTabData(mTitles, this, R.id.fl_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Refreshes the fragment at the selected position. The cast holds because initData
            // adds only CommentsFragment instances.
            @Override
            public void onTabSelect(int position) {
                ((CommentsFragment) mFragments.get(position)).refresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Refreshes the current tab each time the screen returns to the foreground. This needs
     * initData to have filled mFragments before the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((CommentsFragment) mFragments.get(mTabLayout.getCurrentTab())).refresh();
    }
}
