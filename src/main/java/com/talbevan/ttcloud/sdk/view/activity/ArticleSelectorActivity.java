/*
 * Lets the user pick articles from one of two tab-switched lists and returns the picked articles
 * to the caller as a JSON extra. initData creates two ArticleSelectorFragment instances and hands
 * them to the SegmentTabLayout, which shows them inside fl_container. The visible tab is tracked
 * in mPosition, and send() reads the selection only from the fragment at that index. While
 * registered, the activity receives SelectArticleEvent on the main thread and uses it to update
 * the send button label with the current selected count.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.RedPackageArrayArticlesEntity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.SelectArticleEvent;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.ArticleSelectorFragment;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleSelectorActivity extends BaseActivity {

    /**
     * Tab titles. The tab layout pairs them with mFragments by index, so their order must match
     * the order fragments are added in initData.
     */
    private String[] mTitles = {"我的发布", "我的收藏"};

    public RoundTextView rt_sendbtn;
    public SegmentTabLayout tabLayout;
    public FrameLayout fl_container;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the visible tab, written by onTabSelect. It starts at 0, so send() uses the first
     * fragment until another tab is chosen.
     */
    private int mPosition;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_article_selector;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * If the visible fragment's selection is null or empty, nothing happens and the activity stays
     * open. Otherwise the selection is serialized with GsonUtil under the "articles" key,
     * RESULT_OK is set and the activity finishes. Only the visible tab's selection is returned.
     */
    public void send() {
        RedPackageArrayArticlesEntity entities = ((ArticleSelectorFragment) mFragments.get(mPosition)).getSelectedData();
        if (entities != null && entities.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("articles", GsonUtil.GsonString(entities));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
    }

    @Override
    public void initData() {
        super.initData();
        mFragments.add(ArticleSelectorFragment.getInstance(1));
        mFragments.add(ArticleSelectorFragment.getInstance(2));
        // Must run after both fragments are added, because the tab layout shows mFragments in
        // fl_container by tab index.
        tabLayout.setTabData(mTitles, this, R.id.fl_container, mFragments);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // mPosition is updated before the refresh, so a later send() reads the fragment
                // that was just shown.
                mPosition = position;
                ((ArticleSelectorFragment) mFragments.get(mPosition)).refresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Shows the tab at mPosition, which is 0 on first setup, and clears that fragment's
        // selection.
        tabLayout.setCurrentTab(mPosition);
        ((ArticleSelectorFragment) mFragments.get(mPosition)).clearSelectData();
    }

    @Override
    public void initListener() {
        super.initListener();
    }


    /**
     * A count of 0 restores the plain label and first background. Any other count, e.g. 3, is
     * shown in brackets after the label with the second background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void changeSendbtnState(SelectArticleEvent event) {
        if (event.count == 0) {
            rt_sendbtn.getDelegate().setBackgroundColor(0xFF94DDA7);
            rt_sendbtn.setText("发送");
        } else {
            rt_sendbtn.getDelegate().setBackgroundColor(0xFF41C364);
            rt_sendbtn.setText("发送(" + event.count + ")");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // registerEventBus is called on every start. The matching unregisterEventBus call is in
        // onDestroy, before super.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        unregisterEventBus(this);
        super.onDestroy();
    }
}
