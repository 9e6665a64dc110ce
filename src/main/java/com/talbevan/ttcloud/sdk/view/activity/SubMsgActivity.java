/*
 * Shows a paged list of entries, each carrying a source_id and a subscribe_time, with
 * pull-to-refresh, load-more paging and an edit mode for deleting several entries at once.
 * initData builds the adapter and starts a refresh, and initListener wires the refresh and
 * load-more callbacks to getSubMsg. Each server reply then flows through loadDataSuccess into the
 * adapter. Paging uses a cursor: a load-more request sends the subscribe_time of the last entry
 * shown, while first loads and refreshes send none. Edit mode is kept in mEditStatus and in each
 * entity's editStatus and isChecked flags, which edit, changeStatus and the click handlers keep in
 * step with the delete button.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.SubMsgEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.ListUtils;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.adapter.SubMsgAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SubMsgActivity extends BaseActivity {
    /**
     * Request kinds passed through getSubMsg to loadDataSuccess: FIRST_LOAD and REFRESH both
     * replace the list, and LOAD_MORE appends to it.
     */
    protected static final int REFRESH = 2;
    protected static final int LOAD_MORE = 3;
    protected static final int FIRST_LOAD = 1;
    TextView tv_title;
    PowerfulRecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    FrameLayout fl_ok;
    TextView tv_delete;
    Button btn_right;
    private View netErrorView;
    private View mNoDataView;

    /**
     * True while edit mode is on; initStatus copies it onto every newly loaded entity so later
     * pages match the current mode.
     */
    private boolean mEditStatus;
    /**
     * Paging cursor: the subscribe_time of the last loaded entry, or the time string written on a
     * pull.
     */
    private String mPageNum;
    private SubMsgAdapter mAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new SubMsgAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A tap only toggles selection in edit mode; outside it the tap does nothing here. After a
        // toggle the delete button is re-evaluated and the whole list redrawn so the row shows its
        // new state.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SubMsgEntity entity = (SubMsgEntity) adapter.getItem(position);
            if (entity.editStatus) {
                entity.isChecked = !entity.isChecked;
                changeStateForBtnDel();
                mAdapter.notifyDataSetChanged();
            }
        });
        // Tapping the avatar opens WeiboActivity for that entry's source_id, in or out of edit
        // mode.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            SubMsgEntity entity = (SubMsgEntity) adapter.getItem(position);
            if (id == R.id.iv_avatar) {
                Intent intent = new Intent();
                intent.setClass(this, WeiboActivity.class);
                intent.putExtra("extra_source_id", entity.source_id);
                startActivity(intent);
            }
        });
        // Fires the refresh listener set in initListener, which starts the first fetch.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Stops at the first checked entry; an empty list gives false.
     */
    private boolean hasCheckedItem() {
        boolean bFlag = false;
        for (SubMsgEntity item : mAdapter.getData()) {
            if (item.isChecked) {
                bFlag = true;
                break;
            }
        }
        return bFlag;
    }

    /**
     * Keeps the delete button usable only while at least one entry is checked; it runs after every
     * check toggle and mode switch.
     */
    private void changeStateForBtnDel() {
        if (hasCheckedItem()) {
            tv_delete.setEnabled(true);
            tv_delete.setTextColor(Color.parseColor("#e53147"));
        } else {
            tv_delete.setEnabled(false);
            tv_delete.setTextColor(Color.parseColor("#d3d3d3"));
        }
    }


    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText("关注");
        // Both views are inflated against the list's parent without being attached, so the adapter
        // can later show either one as its empty view.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        netErrorView = getLayoutInflater().inflate(R.layout.layout_retry, (ViewGroup) mRecyclerView.getParent(), false);
        // Retry reruns a full refresh, which drops the cursor and replaces the list.
        netErrorView.findViewById(R.id.rl_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_attention;
    }

    public void back() {
        finish();

    }

    @Override
    public void initListener() {
        super.initListener();
        // A pull stores the current time in milliseconds as the cursor, but getSubMsg replaces it
        // with null for FIRST_LOAD, so the request carries no cursor and starts from the newest
        // entries.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNum = String.valueOf(System.currentTimeMillis());
            getSubMsg(mPageNum, FIRST_LOAD);
        });
        // The cursor is the last shown entry's subscribe_time; if the list is empty, the previous
        // mPageNum is reused. For example, if the last row's subscribe_time is X, X is sent as the
        // cursor.
        mAdapter.setOnLoadMoreListener(() -> {
            List<SubMsgEntity> data = mAdapter.getData();
            if (!ListUtils.isEmpty(data)) {
                mPageNum = data.get(data.size() - 1).subscribe_time;
            }
            getSubMsg(mPageNum, LOAD_MORE);
        }, mRecyclerView);
        // The adapter is attached only after its load-more listener is registered.
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * New entities take the current edit mode so they match the rows already shown.
     */
    private void initStatus(List<SubMsgEntity> list) {
        for (SubMsgEntity item : list) {
            item.editStatus = mEditStatus;
        }
    }

    /**
     * A null or empty reply is treated as an empty page. count covers only this page and tells
     * whether paging has ended, while the adapter's total decides whether the empty view shows.
     * For example, with 20 rows shown, an empty load-more page leaves 20 rows and count 0, so
     * loadMoreEnd runs; an empty first load leaves 0 rows and shows mNoDataView.
     */
    public void loadDataSuccess(List<SubMsgEntity> list, int flag) {
        if (ListUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }
        initStatus(list);
        int count = list.size();
        // Ends the refresh indicator with no delay, whatever kind of request this was.
        mRefreshLayout.finishRefresh(0);
        if (flag != FIRST_LOAD) {
            switch (flag) {
                case REFRESH:
                    mAdapter.initRefresh(list);
                    break;
                case LOAD_MORE:
                    mAdapter.loadMoreData(list);
                    break;
            }

        } else {
            mAdapter.initRefresh(list);
        }
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        } else if (count == 0) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }


    /**
     * Switching mode in either direction clears every check, so no selection survives leaving or
     * re-entering edit mode.
     */
    private void changeStatus(boolean status) {
        List<SubMsgEntity> data = mAdapter.getData();
        for (SubMsgEntity item : data) {
            item.editStatus = status;
            item.isChecked = false;
        }
        mAdapter.notifyDataSetChanged();
        if (status) {
            fl_ok.setVisibility(View.VISIBLE);
            btn_right.setText("取消");
        } else {
            fl_ok.setVisibility(View.GONE);
            btn_right.setText("编辑");
        }
    }

    /**
     * changeStatus runs first and clears all checks, so the delete button always ends up disabled
     * after a toggle.
     */
    public void edit() {
        mEditStatus = !mEditStatus;
        changeStatus(mEditStatus);
        changeStateForBtnDel();
    }

    /**
     * On success the page goes to loadDataSuccess with the same flag. On failure with no rows yet,
     * netErrorView becomes the empty view so the user can retry; with rows present, only the
     * load-more footer is marked failed. The refresh indicator is ended in both cases.
     */
    public void getSubMsg(String pageNum, final int flag) {
        // first load and refresh start from the newest entry
        if (flag == FIRST_LOAD || flag == REFRESH) {
            pageNum = null;
        }
        ApiConnection.getSubMsg(pageNum, new JsonCallback<LzyResponse<List<SubMsgEntity>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<SubMsgEntity>>> response) {
                List<SubMsgEntity> list = response.body().data;
                loadDataSuccess(list, flag);
            }

            @Override
            public void onError(Response<LzyResponse<List<SubMsgEntity>>> response) {
                super.onError(response);
                if (mAdapter.getData().size() == 0) {
                    mAdapter.setEmptyView(netErrorView);
                } else {
                    mAdapter.loadMoreFail();
                    mRefreshLayout.finishLoadMore();
                }
                mRefreshLayout.finishRefresh();
            }
        });
    }


    /**
     * Collects the source_id of each checked entry; with none checked it shows a prompt and
     * returns without a dialog. Deletion runs only from the dialog's negative button, the one
     * labelled for deletion.
     */
    public void delete() {
        List<String> ids = new ArrayList<>();
        List<SubMsgEntity> list = mAdapter.getData();
        for (SubMsgEntity item : list) {
            if (item.isChecked) {
                ids.add(item.source_id);
            }
        }
        if (ListUtils.isEmpty(ids)) {
            ToastUtils.showShort("请选择!");
            return;
        }
        new MaterialDialog.Builder(this)
                .content("是否删除")
                .positiveText("取消")
                .negativeText("删除")
                .onNegative((dialog, which) -> startDelete(ids))
                .show();
    }

    /**
     * On success edit mode is turned off and the list refetched through autoRefresh, so initStatus
     * gives the new rows editStatus false. On failure edit mode and the selection stay as they
     * were, so the user can try again.
     */
    private void startDelete(List<String> ids) {
        ApiConnection.delSubMsg(ids, new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                mEditStatus = false;
                fl_ok.setVisibility(View.GONE);
                btn_right.setText("编辑");
                mRefreshLayout.autoRefresh();
                HudTipUtil.deleteArticleSuccess(SubMsgActivity.this);
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                super.onError(response);
                ToastUtil.showCenter(SubMsgActivity.this, "取消失败，请稍后再试", 0);
            }
        });
    }
}
