package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Banner;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.NewsListPresenter;
import com.talbevan.ttcloud.sdk.util.CommonPopupWindowUtils;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.NewsListView;
import com.talbevan.ttcloud.sdk.view.activity.MyCollectActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A pull-to-refresh article list: the user's collection (channelType 1, with an edit mode that
 * ticks items for removal) or one topic's articles (channelType 4).
 */
public class NewsListFragment extends ArticleListFragment<NewsListPresenter> implements NewsListView {

    private static final String ARG_POSITION = "position";
    private static final String ARG_CONFIG = "config";
    private static final int COLLECT_CHANNEL = 1;
    private static final int PAGE_SIZE = 10;

    RecyclerView mRecyclerView;
    RefreshLayout mRefreshLayout;
    private Config mConfig;
    private boolean isEditStatus;
    private int mPage;

    public static NewsListFragment newInstance(int position, Config config) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initData() {
        mConfig = getArguments() != null ? (Config) getArguments().getSerializable(ARG_CONFIG) : null;
        if (mConfig == null) {
            mConfig = new Config();
        }
        mPresenter.getData(mConfig);
        initList(mRecyclerView, (adapter, view, position) -> onLongClick(adapter, view, position));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Article item = (Article) adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (isEditStatus) {
                item.isChecked = !item.isChecked;
                mAdapter.notifyItemChanged(position);
                if (getActivity() instanceof MyCollectActivity) {
                    ((MyCollectActivity) getActivity()).changeStateForBtnDel();
                }
            } else {
                openArticle(item);
            }
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> load(REFRESH));
    }

    @Override
    protected void loadData() {
        load(FIRST_LOAD);
    }

    @Override
    protected void loadMore() {
        load(LOAD_MORE);
    }

    private void load(int loadType) {
        if (loadType != LOAD_MORE) {
            mPage = 0;
        }
        if (mConfig.channelType == COLLECT_CHANNEL) {
            mPresenter.loadCollects(loadType, mPage);
        } else {
            mPresenter.loadNewsListByTopic(mConfig, loadType, mPage * PAGE_SIZE);
        }
    }

    @Override
    public void loadSuccess(List<Article> data, int type) {
        mRefreshLayout.finishRefresh();
        if (data == null) {
            data = new ArrayList<>();
        }
        mPage++;
        for (Article article : data) {
            article.editStatus = isEditStatus;
        }
        if (type == LOAD_MORE) {
            mAdapter.loadMoreData(data);
        } else {
            mAdapter.firstLoad(data);
        }
        if (data.size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showError(String msg, int type) {
        mRefreshLayout.finishRefresh(false);
        if (type == LOAD_MORE) {
            mAdapter.loadMoreFail();
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(getContext(), msg);
        }
    }

    /**
     * Turns the edit mode (tick boxes on every row) on or off; leaving it clears the ticks.
     */
    public void editStatus(boolean editStatus) {
        isEditStatus = editStatus;
        for (Article article : mAdapter.getData()) {
            article.editStatus = editStatus;
            if (!editStatus) {
                article.isChecked = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public int listSize() {
        return mAdapter == null ? 0 : mAdapter.getData().size();
    }

    /**
     * Removes the ticked articles from the collection, one request each, then from the list.
     */
    public void cancalCollects() {
        mPresenter.cancelCollect(new ArrayList<>(mAdapter.getData()), new NewsListPresenter.CancelCollectsCallback() {
            @Override
            public void onSuccess() {
                Iterator<Article> it = mAdapter.getData().iterator();
                while (it.hasNext()) {
                    if (it.next().isChecked) {
                        it.remove();
                    }
                }
                editStatus(false);
                if (getActivity() instanceof MyCollectActivity) {
                    ((MyCollectActivity) getActivity()).deleteSuccess();
                }
            }

            @Override
            public void onFail() {
                ToastUtil.showShort(getContext(), "删除失败");
                load(FIRST_LOAD);
            }
        });
    }

    private boolean onLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!LoginUtil.checkLogin() || isEditStatus) {
            return false;
        }
        final Article item = (Article) adapter.getItem(position);
        mPresenter.judge(item.iid, judge -> {
            if (itemControlPopupWindow == null) {
                itemControlPopupWindow = CommonPopupWindowUtils.createDeleteOrReportPopupWindow(getActivity());
            }
            CommonPopupWindowUtils.handleDeleteOrReportAction(itemControlPopupWindow, getActivity(), judge.self_publish, view, 10, isDelete -> {
                if (isDelete) {
                    ApiConnection.delArticle(item.iid, new NewsListFragmentDeleteCallback(this, adapter, position));
                } else {
                    showReportDialog(1, item.iid);
                }
            });
        });
        return true;
    }

    @Override
    public void renderBanner(List<Banner> data) {
    }

    @Override
    public void attentionSuccess(Article bean, int type) {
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
    public Context context() {
        return getContext();
    }

    @Override
    protected void openMapActivityWithPermissionCheck(Article article) {
        NewsListFragmentPermissionsDispatcher.openMapActivityWithPermissionCheck(this, article);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewsListFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected JsonCallback<LzyResponse<FootPrintEntity>> createShareCallback() {
        return new NewsListFragmentShareCallback(this);
    }
}
