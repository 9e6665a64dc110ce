/*
 * Lists the red envelopes the user has sent, with pull-to-refresh and paged load-more through a
 * SentRedEnvelopePresenter. initView sets up the refresh layout and adapter and then calls
 * autoRefresh. The refresh listener requests page 0 with action 0, and reaching the list's end
 * requests mPageNum with action 1. loadSuccess and loadFail take the same 0/1 action code, which
 * decides whether items are replaced or appended and how mPageNum moves. Tapping an item opens
 * RedEnvelopeActivity for its mid, and the empty view links to PostRedPackageActivity.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.SentRedEInfoEntity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.SentRedEnvelopePresenter;
import com.talbevan.ttcloud.sdk.util.RedEItemDecoration;
import com.talbevan.ttcloud.sdk.view.SentRedEnvelopeView;
import com.talbevan.ttcloud.sdk.view.adapter.SentRedEnvelopeAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Describle :我发出的红包
 */

public class SentRedEnvelopeActivity extends BaseActivity<SentRedEnvelopePresenter> implements SentRedEnvelopeView {

    /**
     * These four view fields are filled by SentRedEnvelopeActivity_ViewBinding and stay null until
     * it has run.
     */
    RefreshLayout mRefreshLayout;
    RecyclerView mRecyclerview;
    TextView tv_title;
    Button btn_right;
    /**
     * Next page for load-more: 1 after a non-empty refresh, one higher after each non-empty
     * load-more, and 0 after an empty or failed refresh.
     */
    private int mPageNum = 0;
    private SentRedEnvelopeAdapter mAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_sent_red_envelope;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText(" 我发出的红包");
        btn_right.setVisibility(View.INVISIBLE);
        initRefreshLayout();
        initRecyclerView();
        // autoRefresh fires the listener set in initRefreshLayout, so that listener has to be set
        // first; the first load takes the same path as a manual refresh.
        mRefreshLayout.autoRefresh();
    }

    public void back() {
        finish();
    }

    @Override
    protected SentRedEnvelopePresenter createPresenter() {
        return new SentRedEnvelopePresenter(this);
    }

    private void initRefreshLayout() {
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.setReboundDuration(200);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always asks for page 0 with action 0.
                mPresenter.getServerData(0, 0);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new RedEItemDecoration("#EBEBEB"));
        mAdapter = new SentRedEnvelopeAdapter();
        mAdapter.bindToRecyclerView(mRecyclerview);
        mAdapter.setEnableLoadMore(true);
        // Load-more stays off while the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the current mPageNum with action 1.
                mPresenter.getServerData(mPageNum, 1);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SentRedEnvelopeActivity.this, RedEnvelopeActivity.class);
                Bundle bd=new Bundle();
                // The cast expects every adapter item to be a SentRedEInfoEntity; the tapped
                // entry's mid is passed along with isself set to true.
                bd.putString("mid", ((SentRedEInfoEntity) adapter.getData().get(position)).mid);
                bd.putBoolean("isself",true);
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
        LinearLayout emptyView = (LinearLayout) View.inflate(this, R.layout.layout_rede_sent_empty, null);
        emptyView.findViewById(R.id.tv_goto_redpacket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SentRedEnvelopeActivity.this, PostRedPackageActivity.class));
                // This screen finishes, so going back from the posting screen does not return
                // here.
                finish();
            }
        });
        mAdapter.setEmptyView(emptyView);
        // The empty view starts hidden so it does not show during the first refresh; loadSuccess
        // and loadFail make it visible.
        dealWithEmptyView(View.INVISIBLE);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void loadSuccess(List<SentRedEInfoEntity> list, int action) {
        dealWithEmptyView(View.VISIBLE);
        // Example: a refresh returning 10 items sets mPageNum to 1, and a following load-more with
        // 10 items makes it 2. An empty load-more calls loadMoreEnd and leaves mPageNum unchanged.
        if (list != null && list.size() > 0) {
            if (action == 0) {
                mPageNum = 1;
                mAdapter.refreshData(list);
            }
            if (1 == action) {
                mPageNum++;
                mAdapter.loadMoreData(list);
            }
            mRefreshLayout.finishRefresh(500);
            mAdapter.loadMoreComplete();
        } else {
            if (1 == action) {
                mAdapter.loadMoreEnd();
            }
            if (action == 0) {
                mPageNum = 0;
                // An empty or null refresh result is still passed to refreshData, and paging
                // restarts from 0.
                mAdapter.refreshData(list);
                mRefreshLayout.finishRefresh(500);
            }

        }

    }

    @Override
    public void loadFail(int action) {
        dealWithEmptyView(View.VISIBLE);
        // A failed refresh resets paging but leaves the current items; a failed load-more marks
        // the footer as failed.
        if (action == 0) {
            mPageNum = 0;
            mRefreshLayout.finishRefresh(500);
        }
        if (1 == action) {
            mAdapter.loadMoreFail();
        }
    }

    private void dealWithEmptyView(int gone) {
        // The parameter takes a View visibility constant despite its name; nothing happens until
        // the adapter and its empty view exist.
        if (mAdapter != null && mAdapter.getEmptyView() != null) {
            mAdapter.getEmptyView().setVisibility(gone);
        }
    }
}
