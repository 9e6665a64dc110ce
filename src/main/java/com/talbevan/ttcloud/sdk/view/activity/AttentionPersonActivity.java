/*
 * Shows a paged list of followed accounts with pull-to-refresh and load-more. Data is fetched
 * through AttentionPersonPresenter and comes back to loadFansListSuccess. initData builds the
 * adapter and initListener wires it and starts the first load, so initData must run first. Paging
 * uses a cursor in mPageNum: a current timestamp for a fresh load, then the subscribe_time of the
 * last shown item for each further page. The load type sent with each request comes back with its
 * result and decides whether the adapter's rows are replaced or appended.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.util.ListUtils;

import android.content.Intent;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.AttentionPersonPresenter;
import com.talbevan.ttcloud.sdk.view.AttentionPersonView;
import com.talbevan.ttcloud.sdk.view.adapter.FansAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AttentionPersonActivity extends BaseActivity<AttentionPersonPresenter> implements AttentionPersonView {
    public static final String EXTRA_TYPE = "extra_type";
    TextView tv_title;
    /**
     * Load types sent with each request and echoed back to loadFansListSuccess. FIRST_LOAD and
     * REFRESH both replace the list, while LOAD_MORE appends to it.
     */
    protected static final int FIRST_LOAD = 1;
    protected static final int REFRESH = 2;
    protected static final int LOAD_MORE = 3;
    public int mType;
    PowerfulRecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    private FansAdapter mAdapter;
    /**
     * Paging cursor sent to the presenter. It holds a millisecond timestamp after a refresh, or
     * the last item's subscribe_time after a load-more.
     */
    private String mPageNum;

    @Override
    protected AttentionPersonPresenter createPresenter() {
        return new AttentionPersonPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        mAdapter =  new FansAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Only taps on the avatar child view react. They open WeiboActivity with the tapped item's
        // source_id under the extra_source_id key.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            Fans fans = ((FansAdapter) adapter).getItem(position);
            if (id == R.id.iv_avatar) {
                Intent intent = new Intent();
                intent.setClass(this, WeiboActivity.class);
                intent.putExtra("extra_source_id", fans.source_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText("关注");
    }

    public void edit() {
    }

    public void back() {
        finish();
    }
    @Override
    public void initListener() {
        super.initListener();


        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNum = String.valueOf(System.currentTimeMillis());
            mPresenter.getWatchList(mPageNum, FIRST_LOAD);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            List<Fans> list = mAdapter.getData();
            if (!ListUtils.isEmpty(list)) {
                // Older pages are requested from the last loaded item's subscribe_time. With an
                // empty list the cursor is sent unchanged, and it stays null until a refresh has
                // run, because the first load below passes its timestamp without storing it.
                mPageNum = list.get(list.size() - 1).subscribe_time;
            }
            mPresenter.getWatchList(mPageNum, LOAD_MORE);
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.getWatchList(String.valueOf(System.currentTimeMillis()), FIRST_LOAD);
    }

    @Override
    public void loadFansListSuccess(List<Fans> data, int loadType) {
        // Null or empty results become an empty list, so size is 0 and the adapter still gets its
        // replace or append call.
        if (ListUtils.isEmpty(data)) data = new ArrayList<>();
        int size = data.size();
        // Stops any refresh animation with no delay, whatever the load type.
        mRefreshLayout.finishRefresh(0);
        switch (loadType) {
            case FIRST_LOAD:
            case REFRESH:
                mAdapter.initRefresh(data);
                break;

            case LOAD_MORE:
                mAdapter.loadMoreData(data);
                break;
        }
        // Load-more state is set only when the adapter holds rows. For example, after 20 rows a
        // load-more that returns 0 calls loadMoreEnd(false), which ends paging; a non-empty batch
        // calls loadMoreComplete so the next load-more can fire.
        if (mAdapter.getData().size() != 0) {
            if (size == 0) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void loadFansListFail() {
    }
}
