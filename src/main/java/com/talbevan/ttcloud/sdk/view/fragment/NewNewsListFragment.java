package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Banner;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.ClickItemEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshAttentionListEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.TabSelectEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.WatchListTipLoginEvent;
import com.talbevan.ttcloud.sdk.presenter.NewsListPresenter;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.NewsListView;
import com.talbevan.ttcloud.sdk.view.PlaceHolderRecyclerView;
import com.talbevan.ttcloud.sdk.view.activity.PushH5Activity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One column tab of NewsFragment: the column's feed (recommended or by time), or the "关注" feed
 * of the people the user follows (channelType 3). Selecting the tab again after the refresh flag
 * ran out reloads it.
 */
public class NewNewsListFragment extends ArticleListFragment<NewsListPresenter> implements NewsListView {

    private static final String ARG_POSITION = "position";
    private static final String ARG_CONFIG = "config";
    private static final int WATCH_CHANNEL = 3;

    PlaceHolderRecyclerView mRecyclerView;
    private Config mConfig;
    private int mPosition;

    public static NewNewsListFragment newInstance(int position, Config config) {
        NewNewsListFragment fragment = new NewNewsListFragment();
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
        return R.layout.fragment_new_news_list;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        mPosition = args != null ? args.getInt(ARG_POSITION) : 0;
        mConfig = args != null ? (Config) args.getSerializable(ARG_CONFIG) : null;
        if (mConfig == null) {
            mConfig = new Config();
        }
        mPresenter.getData(mConfig);
        initList(mRecyclerView, new NewNewsListFragmentItemLongClickListener(this));
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        unregisterEventBus(this);
        super.onDestroy();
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
        if (mConfig.channelType == WATCH_CHANNEL) {
            if (!LoginUtil.checkLogin()) {
                mAdapter.firstLoad(new ArrayList<Article>());
                mAdapter.loadMoreEnd();
                return;
            }
            mPresenter.loadWatchList(loadType);
        } else {
            mPresenter.loadNewsList(mConfig, loadType, 0, 0);
        }
    }

    @Override
    public void loadSuccess(List<Article> data, int type) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (type == LOAD_MORE) {
            mAdapter.loadMoreData(data);
        } else if (type == REFRESH) {
            mAdapter.refreshDataNotClear(data);
        } else {
            mAdapter.firstLoad(data);
        }
        if (data.isEmpty()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showError(String msg, int type) {
        if (type == LOAD_MORE) {
            mAdapter.loadMoreFail();
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(getContext(), msg);
        }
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

    /**
     * NewsFragment posts the selected tab's position when the column refresh flag has run out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelect(TabSelectEvent event) {
        if (event.position == mPosition && mAdapter != null) {
            load(REFRESH);
        }
    }

    /**
     * Login, logout and follow changes reload the "关注" feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAttentionList(RefreshAttentionListEvent event) {
        if (mConfig.channelType == WATCH_CHANNEL && mAdapter != null) {
            load(FIRST_LOAD);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchListTipLogin(WatchListTipLoginEvent event) {
        onRefreshAttentionList(null);
    }

    /**
     * A tap on a picture of a landscape (banner) row opens its link.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickItem(ClickItemEvent event) {
        if (!isVisibleToUser || event.data == null || TextUtils.isEmpty(event.data.linkUrl)) {
            return;
        }
        Intent intent = new Intent(getActivity(), PushH5Activity.class);
        intent.putExtra("extra_url", event.data.linkUrl);
        intent.putExtra("extra_title", event.data.title);
        startActivity(intent);
    }

    @Override
    protected void openMapActivityWithPermissionCheck(Article article) {
        NewNewsListFragmentPermissionsDispatcher.openMapActivityWithPermissionCheck(this, article);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewNewsListFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected JsonCallback<LzyResponse<FootPrintEntity>> createShareCallback() {
        return new NewNewsListFragmentShareCallback(this);
    }
}
