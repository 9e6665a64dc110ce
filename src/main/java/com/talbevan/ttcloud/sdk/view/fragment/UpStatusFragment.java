/*
 * Pages through "up" records in one of two modes chosen by the position argument: 0 uses
 * ApiConnection.getUpMe and any other value uses getMyUp, with COUNT items per page.
 * Pull-to-refresh resets the page to 0 and reloads, and adapter load-more advances the page. Both
 * paths send results through loadDataSuccess, which replaces or appends items and sets the empty
 * or end state. Tapping a row asks the presenter for the article, and its reply in getArticleInfo
 * opens a screen chosen by content_type. Call order matters: initView must run before initData,
 * which writes into emptyTv, and initData before initListener, which uses mAdapter.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.UpMeListEntity;
import ai.talbevan.data.entity.mapper.LocationMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.UpStatusPresenter;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.view.UpStatusView;
import com.talbevan.ttcloud.sdk.view.activity.AlbumActivity;
import com.talbevan.ttcloud.sdk.view.activity.LKVideoActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushH5Activity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.adapter.UpStatusAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.github.nukc.stateview.StateView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UpStatusFragment extends BaseFragment<UpStatusPresenter> implements UpStatusView {
    /**
     * mRecyclerView and mRefreshLayout are filled by UpStatusFragment_ViewBinding from the layout
     * ids.
     */
    PowerfulRecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    private static final String EXTRA_POSITION = "extra_position";
    private UpStatusAdapter mAdapter;
    private View mNoDataView;
    private TextView emptyTv;
    private StateView stateView;
    private int mRefreshType;
    /**
     * Zero-based page index sent with each request.
     */
    private int mPageNum = 0;
    private int mPosition;
    /**
     * Page size used by both endpoints.
     */
    private static final int COUNT = 10;
    /**
     * FIRST_LOAD and REFRESH both replace the list in loadDataSuccess; LOAD_MORE appends.
     */
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;

    public static UpStatusFragment newInstance(int position) {
        UpStatusFragment fragment = new UpStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_up_status;
    }

    @Override
    public void initData() {
        super.initData();
        if (null != getArguments()) {
            mPosition = getArguments().getInt(EXTRA_POSITION);
        }
        // Position 0 and every other position get different empty-list tips.
        if (mPosition == 0) {
            emptyTv.setText(getResources().getString(R.string.like_empty_tip1));
        } else {
            emptyTv.setText(getResources().getString(R.string.like_empty_tip2));
        }
        mAdapter = new UpStatusAdapter(mPosition);
        // Child clicks open WeiboActivity for the item's up_source_id; a null item is ignored.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UpMeListEntity item = (UpMeListEntity) adapter.getItem(position);
            if (item == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(mActivity, WeiboActivity.class);
            intent.putExtra("extra_source_id", item.up_source_id);
            startActivity(intent);
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The fast double-click guard stops rapid taps from starting duplicate article
            // requests; the presenter answers through getArticleInfo.
            if (!DoubleUtils.isFastDoubleClick()) {
                UpMeListEntity item = (UpMeListEntity) adapter.getItem(position);
                mPresenter.getArticleInfoFromNet(item.mid);
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    private boolean judgeisVideo(UpMeListEntity entity) {
        // Null content becomes "", so an entity without content counts as not a video.
        String content = StringUtils.null2Length0(entity.content);
        return content.contains(".mp4") || content.contains("video_length");
    }

    @Override
    protected UpStatusPresenter createPresenter() {
        return new UpStatusPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // mRecyclerView must already be set here, because its parent supplies the placeholder's
        // layout params.
        mNoDataView = getLayoutInflater()
                .inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        emptyTv = mNoDataView.findViewById(R.id.empty_view_tv);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 0 with FIRST_LOAD, so the list is replaced rather than
            // appended.
            mPageNum = 0;
            loadDataList(mPageNum, FIRST_LOAD);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request, so after the initial page 0 the first
            // load-more asks for page 1.
            mPageNum++;
            loadDataList(mPageNum, LOAD_MORE);
        }, mRecyclerView);
        // The adapter is attached only after its load-more listener is registered.
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * pageNo and loadType are captured by the callbacks and reach loadDataSuccess unchanged.
     */
    public void loadDataList(int pageNo, int loadType) {
        if (mPosition == 0) {
            ApiConnection.getUpMe(pageNo, COUNT, new JsonCallback<LzyResponse<List<UpMeListEntity>>>() {
                @Override
                public void onSuccess(Response<LzyResponse<List<UpMeListEntity>>> response) {
                    // data may be null; loadDataSuccess turns that into an empty list.
                    List<UpMeListEntity> list = response.body().data;
                    loadDataSuccess(list, loadType);
                }

                @Override
                public void onError(Response<LzyResponse<List<UpMeListEntity>>> response) {
                    super.onError(response);
                    // With nothing loaded, the failure fills the screen with a retry view. The
                    // StateView is injected once and reused. Otherwise only the load-more footer
                    // reports the failure.
                    if (mAdapter.getData().size() == 0) {
                        if (stateView == null) {
                            stateView = StateView.inject(getStateViewRoot());
                        }
                        if (stateView != null) {
                            stateView.setRetryResource(R.layout.layout_retry);
                            stateView.setEmptyResource(R.layout.layout_watch_list_not_login);
                            // Retry hides the loading view and calls autoRefresh, which fires the
                            // refresh listener and reloads page 0.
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
                    // The refresh spinner stops on every failure, whichever branch ran.
                    mRefreshLayout.finishRefresh();
                }
            });
        } else {
            // Same handling as above, against the getMyUp endpoint.
            ApiConnection.getMyUp(pageNo, COUNT, new JsonCallback<LzyResponse<List<UpMeListEntity>>>() {
                @Override
                public void onSuccess(Response<LzyResponse<List<UpMeListEntity>>> response) {
                    List<UpMeListEntity> list = response.body().data;
                    loadDataSuccess(list, loadType);
                }

                @Override
                public void onError(Response<LzyResponse<List<UpMeListEntity>>> response) {
                    super.onError(response);
                    if (mAdapter.getData().size() == 0) {
                        if (stateView == null) {
                            stateView = StateView.inject(getStateViewRoot());
                        }
                        if (stateView != null) {
                            stateView.setRetryResource(R.layout.layout_retry);
                            stateView.setEmptyResource(R.layout.layout_watch_list_not_login);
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
    }

    /**
     * The parameter, not the field of the same name, selects the branch.
     */
    public void loadDataSuccess(List<UpMeListEntity> list, int mRefreshType) {
        // A null list is treated as empty, so dataSize is 0.
        if (null == list) {
            list = new ArrayList<>();
        }
        int dataSize = list.size();
        // The refresh indicator is finished with no delay.
        mRefreshLayout.finishRefresh(0);
        switch (mRefreshType) {
            case FIRST_LOAD:
                mAdapter.refresh(list);
                break;
            case REFRESH:
                mAdapter.refresh(list);
                break;
            case LOAD_MORE:
                mAdapter.loadMore(list);
                break;
        }
        // A refresh returning 0 items leaves the adapter empty and shows the placeholder. A
        // load-more returning 0 on a filled list calls loadMoreEnd(false), which keeps the end
        // footer. Any non-empty page, even 5 of 10, marks the load complete, so the next scroll
        // asks for another page.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        } else if (dataSize == 0) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getArticleInfo(Article info) {
        Article.Content content = info.content;
        Intent intent = new Intent();
        // Each content_type value opens a different screen: 101 the map, 102 an album, 4 an H5
        // page, 10 or 3 audio via RnLauncher, and 2, 8 or 9 the video player. Any other value
        // opens news detail.
        if (info.content_type == 101) {
            intent.setClass(mActivity, MapActivity.class);
            intent.putExtra("extra_location", LocationMapper.transform(info));
            intent.putExtra("extra_footprint_details", info.iid);
            intent.putExtra("extra_index", -1);
            startActivity(intent);
        } else if (info.content_type == 102) {
            // isAlbumMap decides between the album map and the plain album screen.
            if (info.isAlbumMap()) {
                OpenActManager.get().gotoAlbumMap(this, info.iid, null);
            } else {
                AlbumActivity.startAlbumActivity(getActivity(), info.iid);
            }
        } else if (info.content_type == 4) {
            intent.setClass(mActivity, PushH5Activity.class);
            intent.putExtra("extra_url", info.source_url);
            intent.putExtra("extra_share", "1");
            startActivity(intent);
        } else if (info.content_type == 10 || info.content_type == 3) {
            RnLauncher.getInstance().startAudioDetail(getContext(), info.iid);
        } else {
            if (info.content_type == 2 ||
                    info.content_type == 8 ||
                    info.content_type == 9) {
                intent.setClass(mActivity, LKVideoActivity.class);
            } else {
                intent.setClass(mActivity, NewsDetailActivity.class);
            }
            // Video and news screens receive the whole Article plus the extra_isfrom_map flag.
            intent.putExtra("extra_isfrom_map", true);
            intent.putExtra("extra_data", info);
            startActivity(intent);
        }
    }

    /**
     * Reloads only when no data is shown and the state view is either missing or visible, so a
     * populated list is left untouched.
     */
    public void refresh() {
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            if (stateView == null || stateView.getVisibility() == View.VISIBLE) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void loadData() {

    }
}
