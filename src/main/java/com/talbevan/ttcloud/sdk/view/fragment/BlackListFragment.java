/*
 * Pages through blocked users and lets each one be unblocked. mPage holds the page last asked of
 * BlackListPresenter: pull-to-refresh and the first load ask for page 0, and the adapter's
 * load-more asks for the next page. The presenter answers through loadSuccess or loadFail. Page 0
 * replaces the adapter's data and later pages append to it, while a failed later page rolls mPage
 * back so it is asked for again. The delete control asks the presenter to unblock at once, and
 * delUserSuccess removes the matching rows; an avatar tap opens WeiboActivity for that user.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.util.ListUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.BlackListPresenter;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.BlackListView;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.adapter.BlackListAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.github.nukc.stateview.StateView;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlackListFragment extends BaseFragment<BlackListPresenter> implements BlackListView {

    /**
     * mRecyclerView, mRefreshLayout and mTitle are assigned by BlackListFragment_ViewBinding.
     */
    PowerfulRecyclerView mRecyclerView;

    SmartRefreshLayout mRefreshLayout;

    TextView mTitle;

    private BlackListAdapter mBlackListAdapter;

    private StateView mStateView;
    private View mNoDataView;

    /**
     * Index of the page last requested, where 0 is the first page.
     */
    private int mPage;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_black_list;
    }

    @Override
    protected BlackListPresenter createPresenter() {
        return new BlackListPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if (mTitle != null) {
            mTitle.setText("屏蔽");
        }
        // Inflated against the list's parent with attachToRoot false, so it gets that parent's
        // layout params without being added. loadSuccess later sets it as the adapter's empty
        // view.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        mRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            // Pull-to-refresh resets mPage and reloads the first page.
            mPage = 0;
            mPresenter.loadBlackList(mPage);
        });
        // Stops the refresh layout from offering load-more while the list does not fill the
        // screen; pages are requested through the adapter's load-more listener set in initData.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private boolean isBindPresenter() {
        if (mPresenter != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initData() {
        super.initData();
        mBlackListAdapter = new BlackListAdapter();
        mBlackListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // mPage is incremented before the request, so it already holds the page in flight when
        // loadSuccess or loadFail checks it.
        mBlackListAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            mPresenter.loadBlackList(mPage);
        }, mRecyclerView);

        mBlackListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Fans data = (Fans) adapter.getItem(position);
            // A position with no item is ignored.
            if (data == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.black_list_del) {
                showDelDialog(data);
            } else if (id == R.id.iv_avatar) {
                Intent intent = new Intent();
                intent.setClass(mActivity, WeiboActivity.class);
                intent.putExtra("extra_source_id", data.source_id);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mBlackListAdapter);

    }


    /**
     * No dialog is shown: the unblock request goes out straight away when a presenter is bound.
     */
    private void showDelDialog(Fans fans) {
        if (fans == null) {
            return;
        }
        if (isBindPresenter()) {
            mPresenter.doDelUser(fans.source_id);
        }
    }

    public void back() {
        getActivity().finish();
    }

    @Override
    protected void loadData() {
        if (isBindPresenter()) {
            // Asks for page 0 directly and leaves mPage as it is, which is 0 on a new fragment.
            mPresenter.loadBlackList(0);
        }
    }

    @Override
    public void loadSuccess(List<Fans> data) {
        // A null or empty result becomes an empty list so the size checks below work.
        if (ListUtils.isEmpty(data)) {
            data = new ArrayList<>();
        }

        int size = data.size();
        // Both indicators are stopped, whichever action started the request.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh(0);
        // The branch follows mPage, so a refresh that reset it to 0 replaces the rows while
        // load-more appends to them.
        if (mPage == 0) {
            mBlackListAdapter.firstLoad(data);
        } else {
            mBlackListAdapter.loadMoreData(data);
        }
        // An empty adapter shows mNoDataView. Otherwise an empty page ends load-more, with false
        // keeping the end footer visible, and a non-empty page lets load-more fire again. Example:
        // page 3 comes back empty while 40 rows are shown, so loadMoreEnd is called.
        if (mBlackListAdapter.getData().size() == 0) {
            mBlackListAdapter.setEmptyView(mNoDataView);
        } else {
            if (size == 0) {
                mBlackListAdapter.loadMoreEnd(false);
            } else {
                mBlackListAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void loadFail() {
        // With no rows shown, a retry view is injected once over getStateViewRoot and then reused;
        // its retry button reloads page 0.
        if (mBlackListAdapter.getData().size() == 0) {
            if (mStateView == null) {
                mStateView = StateView.inject(getStateViewRoot());
            }
            if (mStateView != null) {
                mStateView.setRetryResource(R.layout.layout_retry);
                mStateView.setEmptyResource(R.layout.layout_watch_list_not_login);
                mStateView.setOnRetryClickListener(() -> {
                    mStateView.showLoading().setVisibility(View.GONE);
                    mPresenter.loadBlackList(0);
                });
                mStateView.showRetry();
            }
        } else {
            // With rows shown, the failed page is handed back. If load-more moved mPage from 1 to
            // 2 and the request fails, mPage returns to 1 and the next load-more asks for 2 again.
            if (mPage > 0) {
                mPage--;
            }
            mBlackListAdapter.loadMoreFail();
            mRefreshLayout.finishLoadMore();
        }
        mRefreshLayout.finishRefresh();
    }


    @Override
    public void delUserSuccess(JsonObject s, String userId) {
        // The toast appears even when userId is empty; only the row removal needs the id.
        ToastUtil.showSmallSuccessToast(getContext(), "已解除屏蔽");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (mBlackListAdapter != null) {
            // Removing through the iterator drops every row with this source_id during the loop;
            // the whole list is then redrawn.
            Iterator<Fans> iterator = mBlackListAdapter.getData().iterator();
            while (iterator.hasNext()) {
                Fans item = iterator.next();
                if (userId.equals(item.source_id)) {
                    iterator.remove();
                }
            }
            mBlackListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void delUserFail() {

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the rows, drops the adapter and state views, and detaches this view from the
        // presenter.
        if (mBlackListAdapter != null) {
            if (mBlackListAdapter.getData() != null) {
                mBlackListAdapter.getData().clear();
            }
            mBlackListAdapter = null;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mStateView = null;
        mNoDataView = null;
    }
}
