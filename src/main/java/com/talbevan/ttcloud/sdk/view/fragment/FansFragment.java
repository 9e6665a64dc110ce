/*
 * Shows a paged, pull-to-refresh list of fans for one uid and position, and lets the user follow,
 * unfollow or open a fan's profile. Each load goes through FansPresenter.loadFansList with a type
 * code: loadData sends 1, refresh sends 2 and load-more sends 3. Results come back through
 * loadFansListSuccess or loadFansListFail, which use that code to replace or append the adapter
 * data. Follow changes call attention, and attentionSuccess writes the returned status into the
 * clicked row.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.util.ListUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.FansPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.FansView;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.adapter.FansAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.widget.CancelAttentionDialog;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FansFragment extends BaseFragment<FansPresenter> implements FansView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    PowerfulRecyclerView mRecyclerView;

    /**
     * Argument keys for the uid string and the integer position that initData reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mUid;
    private int mPosition;
    /**
     * Paging cursor that stays null until a load-more copies the last row's subscribe_time into
     * it.
     */
    private String mPageNum;
    private FansAdapter mAdapter;
    private View mNoDataView;

    /**
     * Stores uid and position in the argument Bundle, which the framework keeps when the fragment
     * is recreated.
     */
    public static FansFragment newInstance(String param1, int param2) {
        FansFragment fragment = new FansFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_fans;
    }

    @Override
    protected FansPresenter createPresenter() {
        return new FansPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Without arguments, mUid stays null and mPosition stays 0, and loads are still sent with
        // those values.
        if (getArguments() != null) {
            mUid = getArguments().getString(ARG_PARAM1);
            mPosition = getArguments().getInt(ARG_PARAM2);
        }

        mAdapter = new FansAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more sends the last row's subscribe_time as the page argument. For example, rows
        // ending in t9 send t9. With an empty list, the previous cursor is kept.
        mAdapter.setOnLoadMoreListener(() -> {
            List<Fans> data = mAdapter.getData();
            if (!ListUtils.isEmpty(data)) {
                mPageNum = data.get(data.size() - 1).subscribe_time;
            }
            mPresenter.loadFansList(3, mUid, mPosition, mPageNum);
        }, mRecyclerView);

        // Dispatches child clicks by view id, and item is the fan shown at that row.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            Fans item = (Fans) adapter.getItem(position);
            if (id == R.id.rt_attention) { //添加关注样式
                // Passes 0 here and 1 in the unfollow branch, and the position goes along so
                // attentionSuccess can update this row.
                mPresenter.attention(item.source_id, position, 0);
            } else if (id == R.id.rt_each_other || id == R.id.rt_followed) { //取消关注
                CancelAttentionDialog cancelAttentionDialog = new CancelAttentionDialog();
                // Unfollow is requested only when the dialog reports choice 0; any other choice
                // sends nothing.
                cancelAttentionDialog.show(getChildFragmentManager());
                cancelAttentionDialog.setOnClickItemListener(i -> {
                    if (i == 0) {
                        mPresenter.attention(item.source_id, position, 1);
                    }
                });
            } else if (id == R.id.iv_avatar) {//查看关注详情
                Intent intent = new Intent();
                intent.setClass(mActivity, WeiboActivity.class);
                intent.putExtra("extra_source_id", item.source_id);
                startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        mPresenter.loadFansList(1, mUid, mPosition, mPageNum);
    }

    /**
     * A null or empty result becomes an empty list, so size is 0 and the checks below still run.
     */
    @Override
    public void loadFansListSuccess(List<Fans> fans, int type) {
        if (ListUtils.isEmpty(fans)) {
            fans = new ArrayList<>();
        }
        int size = fans.size();
        // Both indicators are stopped whichever one started the load; finishRefresh(0) ends it
        // with no delay.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh(0);

        // Types 1 and 2 replace the adapter data and type 3 appends to it. Any other code leaves
        // the data alone but still runs the checks below.
        switch (type) {
            case 1:
                mAdapter.initRefresh(fans);
                break;
            case 2:
                mAdapter.initRefresh(fans);
                break;
            case 3:
                mAdapter.loadMoreData(fans);
                break;

            default:
                break;
        }

        // Decided on total rows, not on this page. An empty list shows mNoDataView. A non-empty
        // list with an empty page ends load-more (for example, 20 rows and a page of 0); otherwise
        // load-more stays enabled.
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

    @Override
    public void initView(View contentView) {
        super.initView(contentView);

        // Inflated with the list's parent for layout params but not attached, so setEmptyView can
        // attach it later.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.loadFansList(2, mUid, mPosition, mPageNum));
        // Stops SmartRefreshLayout from starting its own load-more while the rows do not fill the
        // view.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public void loadFansListFail(String msg) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // String.valueOf turns a null message into the text "null" instead of throwing.
        ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(msg));
        // A failed load-more shows the adapter's retry footer; any other failure switches the page
        // to the retry state.
        if (mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        } else {
            mStateView.showRetry();
        }
    }

    @Override
    public void attentionSuccess(int position, int type) {
        // Type 1 shows the unfollow tip and types 2 or 3 show the follow tip. Any other value
        // shows no tip but is still stored.
        if (type == 1) {
            HudTipUtil.cancelAttentionSuccess(mActivity);
        }
        if (type == 2 || type == 3) {
            HudTipUtil.addAttentionSuccess(mActivity);
        }


        ((Fans) mAdapter.getData().get(position)).subsource_status = type;
        // The position must still index the row that was clicked, because the returned type is
        // written into that row's subsource_status before the full redraw.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void attentionFail(String msg) {
        ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(msg));
    }

    /**
     * 手动刷新
     */
    public void refresh() {
        // Lets a parent re-request data with type 2, the same call that pull-to-refresh makes.
        mPresenter.loadFansList(2, mUid, mPosition, mPageNum);
    }
}
