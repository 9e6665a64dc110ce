package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.ActivityAreaDetailPresenter;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.ActivityAreaDetailView;
import com.talbevan.ttcloud.sdk.view.PlaceHolderRecyclerView;
import com.talbevan.ttcloud.sdk.view.activity.ActivityAreaDetailActivity;
import com.talbevan.ttcloud.sdk.view.widget.NewLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab ("最热" or "最新") of an event's page: the event's articles, ten at a time. The first
 * page also fills the event header of the hosting ActivityAreaDetailActivity.
 */
public class ActivityDetailFragment extends ArticleListFragment<ActivityAreaDetailPresenter> implements ActivityAreaDetailView {

    private static final String ARG_ACTIVITY_ID = "activity_id";
    private static final String ARG_TAB = "tab";
    private static final String TAB_NEWEST = "最新";
    private static final int PAGE_SIZE = 10;

    PlaceHolderRecyclerView mRecyclerView;
    private String mActivityId;
    private int mSortType;

    public static ActivityDetailFragment newInstance(String activityId, String tab) {
        ActivityDetailFragment fragment = new ActivityDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACTIVITY_ID, activityId);
        args.putString(ARG_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ActivityAreaDetailPresenter createPresenter() {
        return new ActivityAreaDetailPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_activity_detail;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        mActivityId = args != null ? args.getString(ARG_ACTIVITY_ID) : null;
        mSortType = args != null && TAB_NEWEST.equals(args.getString(ARG_TAB)) ? 2 : 1;
        initList(mRecyclerView, new ActivityDetailFragment$3(this));
    }

    @Override
    protected void loadData() {
        load(FIRST_LOAD);
    }

    public void onRefresh() {
        load(REFRESH);
    }

    public void onRetry() {
        load(FIRST_LOAD);
    }

    @Override
    protected void loadMore() {
        load(LOAD_MORE);
    }

    private void load(int loadType) {
        int start = loadType == LOAD_MORE ? mAdapter.getData().size() : 0;
        mPresenter.getActivityDetail(mActivityId, start, PAGE_SIZE, mSortType, loadType);
    }

    @Override
    public void onActivityDetailLoaded(List<Article> articleList, NewsListEntity.ActivityInfo activityInfo, int loadType) {
        ActivityAreaDetailActivity host = host();
        if (host != null) {
            if (activityInfo != null) {
                host.initHeaderView(activityInfo);
            }
            host.notifyLoadingState(NewLoadingView.State.done);
            host.finishRefresh();
        }
        if (articleList == null) {
            articleList = new ArrayList<>();
        }
        if (loadType == LOAD_MORE) {
            mAdapter.loadMoreData(articleList);
        } else {
            mAdapter.firstLoad(articleList);
        }
        if (articleList.size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadFailed(int loadType) {
        ActivityAreaDetailActivity host = host();
        if (loadType == LOAD_MORE) {
            mAdapter.loadMoreFail();
        } else if (host != null) {
            host.finishRefresh(false);
            if (mAdapter.getData().isEmpty()) {
                host.notifyLoadingState(NewLoadingView.State.error);
            }
        }
    }

    @Override
    public void attentionSuccess(Article data, int type) {
        mAdapter.notifyDataSetChanged();
        if (type == 1) {
            HudTipUtil.cancelAttentionSuccess(getContext());
        } else {
            HudTipUtil.addAttentionSuccess(getContext());
        }
    }

    @Override
    public void attentionFail(String msg) {
        ToastUtil.showShort(getContext(), msg);
    }

    @Override
    protected void openMapActivityWithPermissionCheck(Article article) {
        ActivityDetailFragmentPermissionsDispatcher.openMapActivityWithPermissionCheck(this, article);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityDetailFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected JsonCallback<LzyResponse<FootPrintEntity>> createShareCallback() {
        return new ActivityDetailFragment$2(this);
    }

    private ActivityAreaDetailActivity host() {
        return getActivity() instanceof ActivityAreaDetailActivity ? (ActivityAreaDetailActivity) getActivity() : null;
    }
}
