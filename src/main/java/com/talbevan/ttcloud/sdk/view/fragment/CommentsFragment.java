/*
 * Shows a paged list of comment notifications for the tab given to newInstance (0 or 1), with
 * pull-to-refresh, load-more, reply, delete and opening the commented article. A pull or refresh()
 * starts loadDataList at page 1. On success the callback tags each item's view type in
 * setViewType, then loadDataSuccess fills or extends the adapter and advances mPageNum; on failure
 * onError shows a retry view. Tapping a row asks mPresenter for the article, and getArticleInfo
 * opens a screen chosen by content_type. initData must run before initListener, which dereferences
 * the adapter that initData creates.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.NotifyCommentsEntity;
import ai.talbevan.data.entity.mapper.LocationMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.CommentsPresenter;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.view.CommentsView;
import com.talbevan.ttcloud.sdk.view.activity.AlbumActivity;
import com.talbevan.ttcloud.sdk.view.activity.LKVideoActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushH5Activity;
import com.talbevan.ttcloud.sdk.view.activity.ReplyCommentActivity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.adapter.CommentsAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.github.nukc.stateview.StateView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentsFragment extends BaseFragment<CommentsPresenter> implements CommentsView {

    /**
     * Page size sent with every request. loadDataSuccess treats a page as the last only when it
     * comes back with zero items, not when it has fewer than this.
     */
    private static final int COUNT = 10;

    private static final String EXTRA_POSITION = "extra_position";

    /**
     * Load types passed through loadDataList to loadDataSuccess: FIRST_LOAD and REFRESH both
     * replace the list, and LOAD_MORE appends to it.
     */
    public static final int FIRST_LOAD = 1;

    public static final int REFRESH = 2;

    public static final int LOAD_MORE = 3;

    /**
     * Filled by CommentsFragment_ViewBinding from the inflated layout and set back to null by its
     * unbind.
     */
    SmartRefreshLayout mRefreshLayout;

    PowerfulRecyclerView mRecyclerView;

    private CommentsAdapter mAdapter;

    /**
     * Tab index read from the arguments in initData; it stays 0 when there are no arguments. 0
     * requests GET_COMMENTS and tags every item 102. Any other value requests POST_COMMENTS and
     * picks the view type from status, and only 1 drops items whose comment_status is 4.
     */
    private int mPosition;

    private int mRefreshType;

    /**
     * Next page to request. Pull-to-refresh resets it to 1, and every successful response raises
     * it by one, so a first load leaves it at 2 for the first load-more.
     */
    private int mPageNum = 1;

    private View mNoDataView;

    private TextView emptyTv;

    /**
     * Created by the first failed request that finds the list empty, then reused; refresh() reads
     * its visibility to decide whether to reload.
     */
    private StateView stateView;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_up_status;
    }

    /**
     * 创建CommentsFragment
     * @param position 位置： 0：发布  1：收到
     */
    public static CommentsFragment newInstance(int position){
        CommentsFragment fragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CommentsPresenter createPresenter() {
        return new CommentsPresenter(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            mPosition = getArguments().getInt(EXTRA_POSITION);
        }
        // Replaces the tip set in initView with the one for this tab; emptyTv is still null when
        // initView has not run.
        if(mPosition==0){
            if (emptyTv != null) {
                emptyTv.setText(getResources().getString(R.string.comment_empty_tip));
            }
        }else if(mPosition==1){
            if (emptyTv != null) {
                emptyTv.setText(getResources().getString(R.string.comment_empty_tip2));
            }
        }

        // Created here, but initListener attaches it to mRecyclerView and registers load-more on
        // it, so it must exist before initListener runs.
        mAdapter = new CommentsAdapter(mPosition);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        // Reply opens ReplyCommentActivity with the comment's uid, mid and comment_id as parent
        // uid, item id and parent id; the avatar opens the profile for source_id.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NotifyCommentsEntity bean = (NotifyCommentsEntity) adapter.getItem(position);

            int id = view.getId();
            if (id == R.id.sb_reply) {
                //跳转到回复评论页
                Intent intent = new Intent();
                intent.setClass(mActivity, ReplyCommentActivity.class);
                intent.putExtra("EXTRA_PARENT_UID", bean.uid);
                intent.putExtra("EXTRA_IID", bean.mid);
                intent.putExtra("EXTRA_PARENT_ID", bean.comment_id);
                startActivity(intent);
            } else if (id == R.id.iv_avatar) {
                Intent intent = new Intent();
                intent.setClass(mActivity, WeiboActivity.class);
                intent.putExtra("extra_source_id", bean.source_id);
                startActivity(intent);
            } else if (id == R.id.rt_delete) {
                // The item is sent with the request and comes back to deleteCommentSuccess, which
                // removes the row that holds it then.
                mPresenter.deleteComment(bean, bean.content, bean.mid, bean.comment_id);
            }
        });

        // Taps that are not fast double taps fetch the article by the comment's mid; rows with
        // status 4 open nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!DoubleUtils.isFastDoubleClick()) {
                NotifyCommentsEntity bean = (NotifyCommentsEntity) adapter.getItem(position);
                if (bean.status != 4){
                    mPresenter.getArticleInfoFromNet(bean.mid);
                }
            }
        });
    }

    @Override
    public void deleteCommentSuccess(Object item) {
        // If the list changed and the item is no longer listed, the error is only logged and no
        // success tip is shown.
        int position = mAdapter.getData().indexOf(item);
        if (position >= 0) {
            mAdapter.remove(position);
            HudTipUtil.deleteArticleSuccess(mActivity);
        } else {
            LogUtils.i("删除异常");
        }
    }

    @Override
    public void deleteCommentFail() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Inflated against the list's parent but not attached; loadDataSuccess hands it to the
        // adapter once the list ends up empty.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup)mRecyclerView.getParent(), false);
        emptyTv = (TextView) mNoDataView.findViewById(R.id.empty_view_tv);
        emptyTv.setText(getResources().getString(R.string.comment_empty_tip));

    }

    @Override
    public void initListener() {
        super.initListener();

        // A pull restarts at page 1 with FIRST_LOAD, so the response replaces the whole list
        // instead of appending.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNum = 1;
            loadDataList(mPageNum, FIRST_LOAD);
        });

        mAdapter.setOnLoadMoreListener(() -> loadDataList(mPageNum, LOAD_MORE), mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * On success, view types are set before the list goes to loadDataSuccess. On failure, an empty
     * list gets a retry screen while a partly filled one only marks load-more as failed.
     * finishRefresh runs in both cases so the pull indicator stops.
     */
    public void loadDataList(int pageNum, int loadType) {
        ApiConnection.getComments(mPosition == 0 ? ApiConnection.Type.GET_COMMENTS : ApiConnection.Type.POST_COMMENTS,
                pageNum, COUNT, new JsonCallback<LzyResponse<List<NotifyCommentsEntity>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<NotifyCommentsEntity>>> response) {
                List<NotifyCommentsEntity> list = response.body().data;
                setViewType(list);
                loadDataSuccess(list, loadType);
            }

            @Override
            public void onError(Response<LzyResponse<List<NotifyCommentsEntity>>> response) {
                super.onError(response);
                if (mAdapter.getData().isEmpty()) {
                    if (stateView == null) {
                        stateView = StateView.inject(getStateViewRoot());
                    }
                    if (stateView != null) {
                        stateView.setRetryResource(R.layout.layout_retry);
                        stateView.setEmptyResource(R.layout.layout_watch_list_not_login);
                        // Retry hides the state view through showLoading().setVisibility(GONE) and
                        // triggers the pull listener, which reloads page 1.
                        stateView.setOnRetryClickListener(() -> {
                            stateView.showLoading().setVisibility(View.GONE);
                            mRefreshLayout.autoRefresh();
                        });
                        stateView.showRetry();
                    }
                } else {
                    mAdapter.loadMoreFail();
                    mRefreshLayout.finishLoadMore();
                }
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Sets view types in place; a null list is skipped here and treated as empty later. Example on
     * the received tab: status -13 gives 102, and status 5 gives 101.
     */
    private void setViewType(List<NotifyCommentsEntity> list) {
        if (list == null) {
            return;
        }
        for (NotifyCommentsEntity entity : list) {
            if (mPosition == 0) {
                //发布的评论
                entity.setItemType(102);
            } else {
                //收到的评论
                if (entity.status == 13 || entity.status == -13 || entity.status == 1 || entity.status == -1) {
                    //自己的评论被回复
                    entity.setItemType(102);
                } else {
                    //自己的文章被评论
                    entity.setItemType(101);
                }
            }
        }
    }

    /**
     * A null list is treated as empty. Size is taken before items with comment_status 4 are
     * dropped on the received tab, so a page whose items all have comment_status 4 does not end
     * load-more.
     */
    public void loadDataSuccess(List<NotifyCommentsEntity> dataList, int loadType) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        int size = dataList.size();
        if (mPosition == 1) {
            for (Iterator<NotifyCommentsEntity> iterator = dataList.iterator(); iterator.hasNext(); ) {
                NotifyCommentsEntity item = iterator.next();
                if (item.comment_status == 4) {
                    iterator.remove();
                }
            }
        }
        // Raised even when the page was empty or fully filtered, so the next load-more asks for
        // the following page rather than repeating this one.
        mPageNum++;
        mRefreshLayout.finishRefresh(0);
        switch (loadType) {
            case FIRST_LOAD:
                mAdapter.refresh(dataList);
                break;
            case REFRESH:
                mAdapter.refresh(dataList);
                break;
            case LOAD_MORE:
                mAdapter.loadMore(dataList);
                break;
            default:
                break;
        }

        // An empty adapter shows mNoDataView. Otherwise only a zero-size response ends load-more.
        // Example: a load-more returning 4 items calls loadMoreComplete, and a following one
        // returning 0 calls loadMoreEnd(false).
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        } else {
            if (size == 0) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }

    }

    /**
     * Chooses the screen by content_type: 101 opens the map with the article's location, 102 an
     * album map or album, and 4 a web page for source_url with sharing on. 10 and 3 open the audio
     * detail, 2, 8 and 9 the video player, and any other value the news detail.
     */
    @Override
    public void getArticleInfo(Article article) {
        Article.Content content = article.content;
        Intent intent = new Intent();
        if (article.content_type == 101) {
            intent.setClass(mActivity, MapActivity.class);
            intent.putExtra("extra_location", LocationMapper.transform(article));
            intent.putExtra("extra_footprint_details", article.iid);
            intent.putExtra("extra_index", -1);
            startActivity(intent);
        } else if (article.content_type == 102) {
            if (article.isAlbumMap()) {
                OpenActManager.get().gotoAlbumMap(this, article.iid, null);
            } else {
                AlbumActivity.startAlbumActivity(getActivity(), article.iid);
            }
        } else if (article.content_type == 4) {
            String url = String.valueOf(article.source_url);
            intent.setClass(mActivity, PushH5Activity.class);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_share", "1");
            startActivity(intent);
            return;
        }else if (article.content_type == 10
                || article.content_type == 3) {
            RnLauncher.getInstance().startAudioDetail(getContext(), article.iid);
        } else {
            // Only this branch puts the whole article in the intent, along with extra_isfrom_map
            // set to true.
            if (article.content_type == 2
                    || article.content_type == 8
                    || article.content_type == 9) {
                intent.setClass(mActivity, LKVideoActivity.class);
            } else {
                intent.setClass(mActivity, NewsDetailActivity.class);
            }
            intent.putExtra("extra_isfrom_map", true);
            intent.putExtra("extra_data", article);
            startActivity(intent);
        }
    }

    /**
     * Reloads only while nothing is listed, and then only if no state view exists yet or it is
     * visible. autoRefresh fires the pull listener, so the load is page 1 with FIRST_LOAD.
     */
    public void refresh() {
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            if (stateView == null || stateView.getVisibility() == View.VISIBLE) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

}
