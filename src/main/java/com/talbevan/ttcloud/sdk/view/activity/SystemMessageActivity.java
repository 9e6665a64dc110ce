/*
 * Shows a paged list of system notices with pull-to-refresh, load-more and an edit mode for
 * deleting chosen notices. initListener attaches the adapter, wires refresh and load-more to
 * loadDataList and starts the first refresh. Each reply then goes through onLoadNewsSuccess into
 * the adapter. Paging uses a page number in mPageNum, which a pull resets to 1 and every
 * successful reply advances. Edit mode is kept in editStatus and in each notice's editStatus and
 * isChecked flags, which edit, changeStatus and the click handler keep in step with the delete
 * button.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.SystemNewsEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.ListUtils;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.adapter.SystemMessageAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity {
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;

    /**
     * Page size sent with every request.
     */
    private static final int COUNT = 10;

    TextView tv_title;
    Button btn_right;
    TextView tv_delete;
    PowerfulRecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    FrameLayout fl_ok;

    private SystemMessageAdapter mAdapter;
    /**
     * Next page to request: onLoadNewsSuccess advances it and a pull resets it to 1.
     */
    private int mPageNum = 1;
    private boolean editStatus;
    private View netErrorView;
    private View mNoDataView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText("系统通知");
        // The empty view gets this screen's own tip text before it is ever shown.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv = mNoDataView.findViewById(R.id.empty_view_tv);
        tv.setText(getResources().getString(R.string.notify_empty_tip));
        netErrorView = getLayoutInflater().inflate(R.layout.layout_retry, (ViewGroup) mRecyclerView.getParent(), false);
        netErrorView.findViewById(R.id.rl_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_system_message;
    }

    /**
     * Flips edit mode and shows or hides the delete bar; changeStatus then updates every row's
     * mode and clears its check.
     */
    public void edit() {
        if (editStatus) {
            editStatus = false;
            fl_ok.setVisibility(View.GONE);
            btn_right.setText("编辑");
        } else {
            editStatus = true;
            fl_ok.setVisibility(View.VISIBLE);
            btn_right.setText("取消");
        }
        changeStateForBtnDel();
        changeStatus(editStatus);
    }

    private void changeStatus(boolean status) {
        List<SystemNewsEntity.Notice> data = mAdapter.getData();
        for (SystemNewsEntity.Notice item : data) {
            item.editStatus = status;
            item.isChecked = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void back() {
        finish();
    }


    /**
     * Each checked notice's id goes through Long.valueOf; with none checked, a prompt is shown and
     * nothing else happens. Deletion runs only from the dialog's negative button, the one labelled
     * for deletion.
     */
    public void delete() {
        List<Long> ids = new ArrayList<>();
        List<SystemNewsEntity.Notice> list = mAdapter.getData();
        for (SystemNewsEntity.Notice item : list) {
            if (item.isChecked) {
                ids.add(Long.valueOf(item.id));
            }
        }
        LogUtils.i(ids.toString());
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
     * Only the flag and the bar are reset here; the rows are replaced by the refresh, and
     * initStatus gives each new notice the now-false flag.
     */
    private void deleteSuccess() {
        editStatus = false;
        fl_ok.setVisibility(View.GONE);
        btn_right.setText("编辑");
        mRefreshLayout.autoRefresh();
        HudTipUtil.deleteArticleSuccess(this);
    }

    private void startDelete(List<Long> ids) {
        ApiConnection.deleteSystemNews(ids, new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                deleteSuccess();
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                super.onError(response);
                ToastUtil.showCenter(SystemMessageActivity.this, "取消失败，请稍后再试", 0);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new SystemMessageAdapter();
        // Null items are skipped, and outside edit mode a tap does nothing here.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SystemNewsEntity.Notice entity = (SystemNewsEntity.Notice) adapter.getItem(position);
            if (entity == null) return;
            if (entity.editStatus) {
                entity.isChecked = !entity.isChecked;
                changeStateForBtnDel();
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    private boolean hasCheckedItem() {
        boolean bFlag = false;
        for (SystemNewsEntity.Notice item : mAdapter.getData()) {
            if (item.isChecked) {
                bFlag = true;
                break;
            }
        }
        return bFlag;
    }

    /**
     * Enables the delete button only while some notice is checked.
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
    public void initListener() {
        super.initListener();
        mRecyclerView.setAdapter(mAdapter);
        // A pull restarts at page 1. For example, the pull requests page 1, success moves mPageNum
        // to 2, and the next load-more asks for page 2.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNum = 1;
            loadDataList(mPageNum, FIRST_LOAD);
        });
        // Load-more reads mPageNum when it fires, so it asks for whatever page the last success
        // left there.
        mAdapter.setOnLoadMoreListener(() -> loadDataList(mPageNum, LOAD_MORE), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // Starts the first fetch once both listeners are registered.
        mRefreshLayout.autoRefresh();
    }

    /**
     * New notices take the current edit mode so they match the rows already shown.
     */
    private void initStatus(List<SystemNewsEntity.Notice> list) {
        for (SystemNewsEntity.Notice item : list) {
            item.editStatus = editStatus;
        }
    }

    /**
     * A null or empty reply counts as an empty page, and mPageNum still advances. count covers
     * only this page and decides whether paging has ended, while the adapter's total decides
     * whether the empty view shows. For example, with 10 notices shown, an empty load-more page
     * calls loadMoreEnd; an empty first load shows mNoDataView.
     */
    public void onLoadNewsSuccess(List<SystemNewsEntity.Notice> list, int flag) {
        if (ListUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }
        initStatus(list);
        mPageNum++;
        int count = list.size();
        mRefreshLayout.finishRefresh(0);
        if (flag != FIRST_LOAD) {
            switch (flag) {
                case REFRESH:
                    mAdapter.refresh(list);
                    break;
                case LOAD_MORE:
                    mAdapter.load(list);
                    break;
            }

        } else {
            mAdapter.refresh(list);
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
     * The parameter shadows the field, so the request uses the value passed in. On failure with no
     * notices yet, netErrorView becomes the empty view for retrying; otherwise only the load-more
     * footer is marked failed. The refresh indicator is ended either way.
     */
    private void loadDataList(int mPageNum, int flag) {
        ApiConnection.getSystemNews(mPageNum, COUNT, new JsonCallback<LzyResponse<SystemNewsEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<SystemNewsEntity>> response) {
                List<SystemNewsEntity.Notice> notice = response.body().data.notice;
                onLoadNewsSuccess(notice, flag);
            }

            @Override
            public void onError(Response<LzyResponse<SystemNewsEntity>> response) {
                super.onError(response);
                if (mAdapter.getData().isEmpty()) {
                    mAdapter.setEmptyView(netErrorView);
                } else {
                    mAdapter.loadMoreFail();
                    mRefreshLayout.finishLoadMore();
                }
                mRefreshLayout.finishRefresh();
            }
        });
    }
}
