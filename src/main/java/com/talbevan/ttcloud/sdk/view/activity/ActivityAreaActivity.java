/*
 * Shows a pull-to-refresh, paged list of activity-area entries and opens a detail screen for a
 * tapped entry. It asks the presenter for pages of 15 through loadActivityArea, tagged with one of
 * three load types. The presenter answers through onLoadActivityAreaSuccess or
 * onLoadActivityAreaFailed with that type passed back, and the type decides how the adapter and
 * refresh layout are updated. The page field is shared by refresh, load-more and failure handling,
 * and a failed load-more steps it back.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.ActivityAreaEntity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.ActivityAreaPresenter;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.view.ActivityAreaView;
import com.talbevan.ttcloud.sdk.view.PlaceHolderRecyclerView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.List;

public class ActivityAreaActivity extends BaseActivity<ActivityAreaPresenter> implements ActivityAreaView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Zero-based page index sent to the presenter; as an int field it starts at 0, so the first
     * load asks for page 0.
     */
    int page;
    final int PAGE_SIZE = 15;
    /**
     * These load types go to the presenter and return in the callbacks, where they choose the
     * update path.
     */
    final int FIRST_LOAD = 1;   // 第一次加载

    final int REFRESH = 2;      // 下拉刷新

    final int LOAD_MORE = 3;   // 上拉加载更多

    SmartRefreshLayout mRefreshLayout;
    PlaceHolderRecyclerView mRecyclerView;

    ActivityAreaListAdapter mAdapter;

    @Override
    protected ActivityAreaPresenter createPresenter() {
        return new ActivityAreaPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_area;
    }

    @Override
    public void initView() {
        statusBarWhite();
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        // Zero finish and rebound durations make the header snap closed as soon as a refresh ends.
        classicsHeader.setFinishDuration(0);
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.setReboundDuration(0);
        mRefreshLayout.setRefreshHeader(classicsHeader);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh restarts paging from page 0, and loadMoreComplete resets the footer so
                // load-more can fire again after an earlier end or failure.
                page = 0;
                mPresenter.loadActivityArea(REFRESH, page, PAGE_SIZE);
                mAdapter.loadMoreComplete();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActivityAreaListAdapter();
        // This empty view only appears once the adapter is attached with no data, which happens
        // when the first load fails or comes back empty.
        mAdapter.setEmptyView(View.inflate(this, R.layout.activity_no_data, null));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    public void initData() {
        mPresenter.loadActivityArea(FIRST_LOAD, page, PAGE_SIZE);
    }

    @Override
    public void initListener() {
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(this);
    }

    protected void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityAreaEntity item = (ActivityAreaEntity) adapter.getItem(position);
        if (item == null) {
            return;
        }
        ActivityAreaDetailActivity.startActivityAreaDetail(this, String.valueOf(item.id));
    }

    @Override
    public void onLoadMoreRequested() {
        // The check uses the total items held. With 10 items after the first load, paging ends.
        // With 15, page becomes 1 and the next page is requested.
        if(mAdapter.getData().size() < PAGE_SIZE){
            mAdapter.loadMoreEnd(false);
        }else {
            page = page + 1;
            mPresenter.loadActivityArea(LOAD_MORE, page, PAGE_SIZE);
        }
    }

    @Override
    public void onLoadActivityAreaSuccess(List<ActivityAreaEntity> activityAreaEntities, int loadType) {
        // A null or empty result goes to the failure path with dataEmpty true, so each load type
        // still closes its spinner or footer.
        if(activityAreaEntities == null || activityAreaEntities.isEmpty()){
            handleLoadFailed(loadType,true);
            return;
        }
        // The adapter is attached lazily, so neither the list nor the empty view shows before the
        // first answer.
        if(mRecyclerView.getAdapter() != mAdapter){
            mRecyclerView.setAdapter(mAdapter);
        }
        if(loadType == FIRST_LOAD || loadType == REFRESH){
            mAdapter.setNewData(activityAreaEntities);
            if(loadType == REFRESH){
                // Only a refresh has a header spinner to close, and it closes with no delay.
                mRefreshLayout.finishRefresh(0);
            }
        }else if(loadType == LOAD_MORE){
            mAdapter.addData(activityAreaEntities);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadActivityAreaFailed(int type) {
        handleLoadFailed(type,false);
    }

    private void handleLoadFailed(int type,boolean dataEmpty){
        // 如果是首次加载，显示空视图
        if(type == FIRST_LOAD){
            // Attaching the adapter while it holds no data makes the empty view appear.
            if(mRecyclerView.getAdapter() != mAdapter){
                mRecyclerView.setAdapter(mAdapter);
            }
        }else if(type == REFRESH){
            if(dataEmpty){
                // An empty refresh clears the old list, while a failed refresh keeps it on screen.
                mAdapter.setNewData(null);
            }
            mRefreshLayout.finishRefresh(false);
        }else if(type == LOAD_MORE){
            // Undoes the increment from onLoadMoreRequested, so the next load-more asks for the
            // same page again.
            page = page - 1;
            if(dataEmpty){
                // When no more data is left, paging ends; an error shows the failure footer
                // instead.
                mAdapter.loadMoreEnd(false);
            }else {
                mAdapter.loadMoreFail();
            }
        }
    }


    /**
     * Binds each entry's cover image into the item_activity_area row.
     */
    class ActivityAreaListAdapter extends BaseQuickAdapter<ActivityAreaEntity, BaseViewHolder> {

        ActivityAreaListAdapter() {
            super(R.layout.item_activity_area);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityAreaEntity item) {
            ImageView img = helper.getView(R.id.activity_cover);
            Drawable drawable = getResources().getDrawable(R.drawable.bg_big_img_default);
            if(!TextUtils.isEmpty(item.cover)){
                // Requests the cover with a compression suffix of 1000 and no corner radius,
                // passing the default drawable along. That drawable is also shown directly when
                // the cover is empty.
                GlideUtils.loadRadius(GlideUtils.urlImg(item.cover + GlideUtils.getCompress(1000)), img, 0, drawable);
            }else{
                img.setImageDrawable(drawable);
            }
        }
    }
}
