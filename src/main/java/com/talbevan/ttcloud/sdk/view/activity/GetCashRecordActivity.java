/*
 * Shows a paged list of cash claim records for the id passed as the extra "mid", with a header
 * that holds claim counts and a time range. Pull-to-refresh and the adapter's load-more both ask
 * GetCashRecordPresenter for a page, passing load state 0 or 1. loadSuccess and loadFail take that
 * same load state and branch on it. mPageNum is shared between these paths and decides which page
 * the next request asks for. Tapping a row or its child view opens WeiboActivity for that record's
 * source id.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.GetCashRecordEntity;
import ai.talbevan.data.util.TimeUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.GetCashRecordPresenter;
import com.talbevan.ttcloud.sdk.util.RedEItemDecoration;
import com.talbevan.ttcloud.sdk.view.GetCashRecordView;
import com.talbevan.ttcloud.sdk.view.adapter.GetCashRecordAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class GetCashRecordActivity extends BaseActivity<GetCashRecordPresenter> implements GetCashRecordView {
    TextView tv_title;
    Button btn_right;
    RecyclerView mRecyclerview;
    RefreshLayout mRefreshLayout;
    /**
     * Page to request next. Refresh sends its current value, a successful refresh sets it to 2,
     * and each successful load-more adds one: after a refresh and then one load-more it is 3. A
     * failed or model-less refresh puts it back to 1.
     */
    private int mPageNum = 1;
    private GetCashRecordAdapter mAdapter;
    private LinearLayout mHeaderView;
    /**
     * Record id from the launching intent's extras. It stays null when the intent carries no
     * extras, and it is passed as it is with every request.
     */
    private String mid;

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText("领取记录");
        btn_right.setVisibility(View.INVISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mid = bundle.getString("mid");
        }
        initHeader();
        initRefreshLayout();
        initRecyclerView();
        mRefreshLayout.autoRefresh();
    }

    private TextView tv_gots_list;
    private TextView tv_gots_time;

    private void initHeader() {
        // Inflated with no parent. It becomes the list header in initRecyclerView, and loadSuccess
        // fills its two text views.
        mHeaderView = (LinearLayout) View.inflate(this, R.layout.header_redpacket_cash_record, null);
        tv_gots_list = mHeaderView.findViewById(R.id.tv_gots_list);
        tv_gots_time = mHeaderView.findViewById(R.id.tv_gots_time);
    }

    private void initRefreshLayout() {
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.setReboundDuration(200);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load state 0 marks a refresh, so loadSuccess replaces the list rather than
                // appending to it.
                mPresenter.getServerData(mPageNum, 0, mid);
            }
        });
    }

    public void back() {
        finish();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_get_cash_record;
    }

    @Override
    protected GetCashRecordPresenter createPresenter() {
        return new GetCashRecordPresenter(this);
    }

    private void initRecyclerView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new RedEItemDecoration("#FFB3B3B3"));
        mAdapter = new GetCashRecordAdapter();
        mAdapter.bindToRecyclerView(mRecyclerview);
        mAdapter.setEnableLoadMore(true);
        // Load-more is kept off while the loaded rows do not fill the screen, so a short list does
        // not start page requests by itself.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getServerData(mPageNum, 1, mid);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local mid shadows the field. It holds the tapped row's source_id, which is
                // sent as an empty string when null.
                String mid = ((GetCashRecordEntity.PageData.Data) adapter.getItem(position)).source_id;
                Intent intent = new Intent(GetCashRecordActivity.this, WeiboActivity.class);
                intent.putExtra("extra_source_id", mid == null ? "" : mid);
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row's child view opens the same WeiboActivity as a tap on the row,
                // with the same null-to-empty handling.
                String mid = ((GetCashRecordEntity.PageData.Data) adapter.getItem(position)).source_id;
                Intent intent = new Intent(GetCashRecordActivity.this, WeiboActivity.class);
                intent.putExtra("extra_source_id", mid == null ? "" : mid);
                startActivity(intent);
            }
        });
        mAdapter.addHeaderView(mHeaderView);
        // The header and the empty view start hidden and are shown only once a response arrives,
        // so neither flashes during the first load.
        mHeaderView.setVisibility(View.INVISIBLE);

        mAdapter.setEmptyView(R.layout.layout_rede_record_null);
        mAdapter.getEmptyView().setVisibility(View.INVISIBLE);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void loadSuccess(GetCashRecordEntity model, int mLoadState) {
        mAdapter.getEmptyView().setVisibility(View.VISIBLE);
        if (model != null) {
            mHeaderView.setVisibility(View.VISIBLE);
            // For example, 3 claimed out of 10 gives the counts 3 and 10 on either side of the
            // slash.
            tv_gots_list.setText("已领取 " + model.redreceive_count + "个/" + model.redall_count + "个");
            String createtime = TimeUtil.getStrDateTime2(model.red_createtime);
            String endtime = TimeUtil.getStrDateTime2(model.red_endtime);
            // Shows the start time, adding "/" and the end time only when the end time is
            // non-empty. An empty start time blanks the whole line, even when an end time exists.
            tv_gots_time.setText(TextUtils.isEmpty(createtime) ? "" : createtime + (TextUtils.isEmpty(endtime) ? "" : "/" + endtime));
            //处理数据
            GetCashRecordEntity.PageData.Data item1 = new GetCashRecordEntity.PageData.Data();
            // The lucky record is copied into a list row flagged isLucky. When lucky_data is null
            // the row stays blank, and its empty uid keeps it out of the list below.
            if (model.lucky_data != null) {
                item1.isLucky = true;
                item1.uid = model.lucky_data.uid;
                item1.icon = model.lucky_data.icon;
                item1.user_name = model.lucky_data.user_name;
                item1.money = model.lucky_data.money;
                item1.received_time = model.lucky_data.received_time;
                item1.creator_level = model.lucky_data.creator_level;
                item1.creator_level_icon = model.lucky_data.creator_level_icon;
                item1.source_id = model.lucky_data.source_id;
            }
            if (mLoadState == 0) {//刷新
                // The first page has just been loaded, so the next load-more asks for page 2.
                mPageNum = 2;
                // On refresh the lucky row is put at index 0, and the page list is created if the
                // response had none. A response with only a lucky record therefore still shows one
                // row.
                if (!TextUtils.isEmpty(item1.uid)) {
                    if (model.page_data.data == null) {
                        model.page_data.data = new ArrayList<>();
                    }
                    model.page_data.data.add(0, item1);
                }
                mAdapter.refreshData(model.page_data.data);
            }
            if (1 == mLoadState) {//加载更多
                mPageNum++;
                if (mAdapter != null && mAdapter.getItem(0) != null && ((GetCashRecordEntity.PageData.Data) mAdapter.getItem(0)).isLucky) {
                    GetCashRecordEntity.PageData.Data info = mAdapter.getItem(0);
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.loadMoreData(model.page_data.data);
            }
            mRefreshLayout.finishRefresh(500);
            // Only a page with no rows tells the adapter there is nothing more. Because of the
            // lucky row added above, a refresh with a lucky record always counts as non-empty.
            if (model.page_data.data == null || model.page_data.data.size() == 0) {//end
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            if (model != null && model.page_data != null && model.page_data.data != null) {
                mAdapter.loadMoreEnd();
                mRefreshLayout.finishRefresh(500);
            } else {
                // Without a model, a load-more stops paging, and a refresh clears the list and
                // resets paging to page 1.
                if (1 == mLoadState) {
                    mAdapter.loadMoreEnd();
                }
                if (mLoadState == 0) {//刷新
                    mPageNum = 1;
                    mAdapter.refreshData(null);
                    mRefreshLayout.finishRefresh(500);
                }
            }
        }
    }

    @Override
    public void loadFail(int mLoadState) {
        mAdapter.getEmptyView().setVisibility(View.VISIBLE);
        if (mLoadState == 0) {//刷新
            mPageNum = 1;
            mRefreshLayout.finishRefresh(500);
        }
        if (1 == mLoadState) {//加载更多
            mAdapter.loadMoreFail();
        }
    }
}
