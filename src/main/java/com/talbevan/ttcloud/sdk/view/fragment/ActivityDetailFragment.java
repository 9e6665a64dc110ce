package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.ActivityAreaDetailPresenter;
import com.talbevan.ttcloud.sdk.util.CommonPopupWindowUtils;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.ActivityAreaDetailView;
import com.talbevan.ttcloud.sdk.view.PlaceHolderRecyclerView;
import com.talbevan.ttcloud.sdk.view.activity.ActivityAreaDetailActivity;
import com.talbevan.ttcloud.sdk.view.widget.NewLoadingView;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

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
        initList(mRecyclerView, new ItemLongClickListener(this));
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
        return new ShareCallback(this);
    }

    private ActivityAreaDetailActivity host() {
        return getActivity() instanceof ActivityAreaDetailActivity ? (ActivityAreaDetailActivity) getActivity() : null;
    }

    /**
     * Result of the share-data request. The progress dialog closes on success and on error alike; the
     * share dialog opens only on success.
     */
    static class ShareCallback extends JsonCallback<LzyResponse<FootPrintEntity>> {
        final ActivityDetailFragment fragment;

        ShareCallback(ActivityDetailFragment fragment) {
            this.fragment = fragment;
        }

        public void onSuccess(Response<LzyResponse<FootPrintEntity>> response) {
            this.fragment.dissProgressDialog();
            // The response body's data goes straight to the dialog, which opens on the fragment's own
            // manager.
            ShareDialog.newInstance(response.body().data, false).show(this.fragment.getFragmentManager());
        }

        public void onError(Response<LzyResponse<FootPrintEntity>> response) {
            super.onError(response);
            this.fragment.dissProgressDialog();
        }
    }

    /**
     * Long press on an article. Logged-in users get a delete-or-report popup.
     */
    static class ItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
        final ActivityDetailFragment fragment;

        ItemLongClickListener(ActivityDetailFragment fragment) {
            this.fragment = fragment;
        }

        public boolean onItemLongClick(BaseQuickAdapter element, View view, int position) {
            // Returning false when not logged in leaves the long press unconsumed, so other handlers
            // still receive it.
            if (LoginUtil.checkLogin()) {
                final Article item = (Article) element.getItem(position);
                ((ActivityAreaDetailPresenter) this.fragment.mPresenter).judge(item.iid, data -> {
                    // The popup is built on first use and reused for later long presses on this
                    // fragment.
                    if (this.fragment.itemControlPopupWindow == null) {
                        this.fragment.itemControlPopupWindow = CommonPopupWindowUtils.createDeleteOrReportPopupWindow(this.fragment.getActivity());
                    }
                    // The judge result's self_publish flag is handed to the popup. A true callback
                    // value deletes the article, and false opens the report dialog.
                    CommonPopupWindowUtils.handleDeleteOrReportAction(this.fragment.itemControlPopupWindow, this.fragment.getActivity(), data.self_publish, view, 10, aBoolean -> {
                        if (aBoolean) {
                            ApiConnection.delArticle(item.iid, new DeleteCallback(this, element, position));
                        } else {
                            this.fragment.showReportDialog(1, item.iid);
                        }
                    });
                });
                return true;
            } else {
                return false;
            }
        }

        /**
         * Result of deleting the long-pressed article. The article at the pressed position is captured at
         * press time and looked up again when the response arrives.
         */
        static class DeleteCallback extends JsonCallback<LzyResponse> {
            final BaseQuickAdapter adapter;
            final int position;
            final Object item;
            final ItemLongClickListener listener;

            DeleteCallback(ItemLongClickListener listener, BaseQuickAdapter adapter, int position) {
                this.listener = listener;
                this.adapter = adapter;
                this.position = position;
                this.item = adapter.getItem(position);
            }

            public void onSuccess(Response<LzyResponse> response) {
                HudTipUtil.deleteArticleSuccess(this.listener.fragment.mActivity);
                // The row leaves the list only after the server confirms. On error it stays, and a short
                // toast is shown instead.
                // Found by identity: Article.equals compares only itemType.
                for (int i = 0; i < this.adapter.getData().size(); i++) {
                    if (this.adapter.getData().get(i) == this.item) {
                        this.adapter.remove(i);
                        break;
                    }
                }
            }

            public void onError(Response<LzyResponse> response) {
                super.onError(response);
                ToastUtil.showShort(this.listener.fragment.getContext(), "删除失败");
            }
        }
    }
}
