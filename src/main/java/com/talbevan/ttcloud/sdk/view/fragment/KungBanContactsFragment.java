/*
 * Paged, searchable list of Fans records on the contacts screen, optionally in choose mode where
 * rows carry checkboxes. Requests go through FansPresenter.doQueryKungBanList with mPageNum and
 * mSearchKey, and results come back through the FansView callbacks. Pull-to-refresh, search and
 * reset set mPageNum to 0, load-more increments it, and a failed load-more steps it back. A
 * successful load appends to mContactsList and replaces or extends the adapter data depending on
 * the page. A failure while the list is empty shows a retry view.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.util.ListUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.FansPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.MarkUtils;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.FansView;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.adapter.FansAdapter;
import com.talbevan.ttcloud.sdk.view.widget.CancelAttentionDialog;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录-筐伴
 */

public class KungBanContactsFragment extends BaseContactsFragment implements FansView {
    /**
     * Argument key under which newInstance stores param1.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Created on the first failure that finds the list empty, then reused.
     */
    private StateView stateView;
    private TextView mEmptyTv;
    private View mNoDataView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Zero-based page index; page 0 replaces the adapter data and higher pages append to it.
     */
    private int mPageNum;

    public KungBanContactsFragment() {
    }

    public static KungBanContactsFragment newInstance(String param1) {
        return newInstance(param1,false);
    }
    /**
     * The choose-mode flag travels in the arguments and is read back into isOpenChooseMode by
     * initData.
     */
    public static KungBanContactsFragment newInstance(String param1,boolean isOpenChooseMode) {
        KungBanContactsFragment fragment = new KungBanContactsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean("is_open_choose_mode", isOpenChooseMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FansPresenter createPresenter() {
        return new FansPresenter(this);
    }

    public void initView(View root) {
        super.initView(root);
        // Inflated against the RecyclerView's parent so its layout params resolve, but not
        // attached; the adapter shows it later as its empty view.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup)mRecyclerView.getParent(), false);
        mEmptyTv = (TextView) mNoDataView.findViewById(R.id.empty_view_tv);
        mEmptyTv.setText("暂无筐伴，聊天时可以把喜欢的TA加入筐伴哦~");

        // Resetting to page 0 makes the success callback replace the rows instead of appending.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNum = 0;
            loadKungBanList();
        });
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    public void initData() {
        super.initData();
        if (getArguments() != null) {
            // The flag must be read before the adapter is built, because FansAdapter receives the
            // mode only in its constructor.
            isOpenChooseMode = getArguments().getBoolean("is_open_choose_mode");
        }
        mAdapter = new FansAdapter(isOpenChooseMode);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void loadKungBanListSuccess(List<Fans> list) {
        // A null or empty result becomes an empty list, so the steps below run without a null
        // check.
        if (ListUtils.isEmpty(list)) {
            list = new ArrayList();
        }
        // Captured before merging so the size of this page alone decides whether the list has
        // ended.
        int dataSize = list.size();
        mergeCheckedStatus(list);
        mContactsList.addAll(list);
        changeSelectedStatus(list);
        //点击完成后需要同时更改上面和下面的选择图标
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh(0);

        // With mPageNum 0, after a refresh or search, initRefresh replaces the rows. After two
        // load-mores, mPageNum is 2 and loadMoreData appends.
        if (mPageNum == 0) {
            mAdapter.initRefresh(list, mSearchKey);
        } else {
            mAdapter.loadMoreData(list, mSearchKey);
        }

        // The empty view is used only when the adapter holds no rows at all. Otherwise an empty
        // page ends paging: with 20 rows shown and page 2 returning 0 items, loadMoreEnd(false) is
        // called.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        } else {
            if (dataSize == 0) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void loadKungBanListFail(String msg) {
        if (mAdapter.getData().size() == 0) {
            // Only reached when nothing is displayed, so the retry view can cover the whole list
            // area.
            if (stateView == null) stateView = StateView.inject(getStateViewRoot());
            if (stateView != null) {
                stateView.setRetryResource(R.layout.layout_retry);
                stateView.setEmptyResource(R.layout.layout_watch_list_not_login);
                stateView.setOnRetryClickListener(() -> {
                    // Switches the state view to loading, hides that loading view and requests
                    // page 0 again.
                    stateView.showLoading().setVisibility(View.GONE);
                    mPresenter.doQueryKungBanList(0, mSearchKey);
                });
                stateView.showRetry();
            }
        } else {
            // Undoes the increment from loadMoreContactsData so the next load-more asks for the
            // same page. Page 3 failing drops to 2, and the next scroll asks for 3 again. The
            // guard keeps it at zero or above.
            if (mPageNum > 0) mPageNum--;
            mAdapter.loadMoreFail();
            mRefreshLayout.finishLoadMore();
        }
        // The refresh indicator is finished in both branches.
        mRefreshLayout.finishRefresh();
    }

    /**
     * The fans-list and search callbacks of FansView do nothing on this screen.
     */
    @Override
    public void loadFansListSuccess(List<Fans> fansList, int totalSize) {

    }

    @Override
    public void searchFansSuccess(List<Fans> fansList, int totalSize) {

    }

    @Override
    public void loadFansListFail(String msg) {

    }

    @Override
    public void searchFansFail(String msg) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnLoadMoreListener(() -> loadMoreContactsData(), mRecyclerView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            Fans fans = (Fans)adapter.getItem(position);
            // In choose mode only CheckBox children react; the box is toggled here and then passed
            // to setCheckBoxStatus.
            if (isOpenChooseMode()) {
                if (view instanceof CheckBox) {
                    CheckBox cb = (CheckBox) view;
                    cb.setChecked(!cb.isChecked());
                    setCheckBoxStatus(cb, fans, position);
                }
            } else {
                if (id == R.id.rt_attention) {
                    // The third argument is 0 for the attention button. For the followed states it
                    // is 1, and it is sent only after the dialog reports choice 0.
                    mPresenter.attention(fans.source_id, position, 0);
                } else if (id == R.id.rt_each_other || id == R.id.rt_followed) {
                    CancelAttentionDialog cancelAttentionDialog = new CancelAttentionDialog();
                    cancelAttentionDialog.show(getChildFragmentManager());
                    cancelAttentionDialog.setOnClickItemListener(which -> {
                        // Any other dialog choice sends nothing.
                        if (which == 0) mPresenter.attention(fans.source_id, position, 1);
                    });
                } else if (id == R.id.iv_avatar) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, WeiboActivity.class);
                    intent.putExtra("extra_source_id", fans.source_id);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Fans fans = (Fans)adapter.getItem(position);
                if (isOpenChooseMode()) {
                    // A row tap hands the row's checkbox to setCheckBoxStatus without toggling it
                    // here, unlike the child-click path above.
                    CheckBox cb = view.findViewById(R.id.selected_contacts_cb);
                    setCheckBoxStatus(cb, fans, position);
                }
            }
        });
    }

    private void loadMoreContactsData() {
        // Incremented before the request so the success callback treats the result as a later
        // page.
        ++mPageNum;
        loadKungBanList();
    }

    @Override
    protected boolean isOpenChooseMode() {
        return isOpenChooseMode;
    }

    @Override
    public void doSearchContacts(String keyword) {
        // Page 0 makes the results replace the current rows; the search also logs an analytics
        // event.
        mPageNum = 0;
        loadKungBanList();
        MarkUtils.onEvent("nlk_contacts_kbsearch");
    }

    @Override
    protected void resetSearchContacts() {
        mPageNum = 0;
        loadKungBanList();
    }

    @Override
    protected String getSearchHint() {
        return getString(R.string.search_nikename_tip);
    }

    @Override
    public void attentionSuccess(int index, int status) {
        // Status 1 shows the cancel tip and 2 or 3 show the add tip. Any status is still written
        // to the row at index and the list redraws.
        if (status == 1) HudTipUtil.cancelAttentionSuccess(mActivity);
        if (status == 2 || status == 3) HudTipUtil.addAttentionSuccess(mActivity);
        Fans fans = mAdapter.getData().get(index);
        fans.subsource_status = status;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void attentionFail(String msg) {
        ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(msg));
    }
    @Override
    public void refresh() {
        // Loads only when there is no adapter or it has no rows, and either no state view exists
        // yet or it is visible. A filled list is not re-requested.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            if (stateView == null || stateView.getVisibility() == View.VISIBLE) {
                loadKungBanList();
            }
        }
    }
    private void loadKungBanList() {
        mPresenter.doQueryKungBanList(mPageNum, mSearchKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this view from the presenter once the view is destroyed.
        if (mPresenter != null) mPresenter.detachView();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_fans;
    }
}
