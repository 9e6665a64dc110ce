/*
 * Shows the user's followed locations as a grouped, pull-to-refresh list and lets the user remove
 * some of them in an edit mode. getData fetches groups through ApiConnection. getSection flattens
 * each group into a header section followed by one section per child, and loadPoiSuccess hands the
 * result to the adapter. edit() toggles mEditStatus, which turns item taps into check toggles.
 * delete() builds one OkUpload GET task per checked child and starts the tasks from a confirmation
 * dialog. onAllTaskEnd leaves edit mode and refreshes a second later, unless a task reported an
 * error.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.AttentionPoiEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.LocationMapper;
import com.talbevan.ttcloud.sdk.domain.AttentionPoiSection;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.adapter.AttentionPoiAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.task.XExecutor;
import com.lzy.okserver.upload.UploadListener;
import com.lzy.okserver.upload.UploadTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AttentionLocationActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener {

    TextView tv_title;
    PowerfulRecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    private AttentionPoiAdapter mAdapter;

    /**
     * Used only to delay the auto-refresh after all removal tasks end.
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Empty view for a failed load while the list is empty. mNoDataView is the empty view for a
     * successful load that yields no items.
     */
    private View netErrorView;
    private View mNoDataView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_attention;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        // Both views are inflated with the recycler view's parent for layout parameters but not
        // attached. The adapter shows them later as its empty view.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        netErrorView = getLayoutInflater().inflate(R.layout.layout_retry, (ViewGroup) mRecyclerView.getParent(), false);
        // autoRefresh triggers the refresh listener set below, which calls getData again.
        netErrorView.findViewById(R.id.rl_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        tv_title.setText("关注地点");
        mRefreshLayout.setOnRefreshListener(layout -> getData());
    }

    /**
     * Header sections have a null t and are skipped. Returns true at the first checked child.
     */
    private boolean hasCheckedItem() {
        List<AttentionPoiSection> list = mAdapter.getData();
        for (AttentionPoiSection item : list) {
            if (item.t == null) {
                continue;
            }
            if (item.t.isChecked) {
                return true;
            }
        }
        return false;
    }

    /**
     * The delete button is enabled only while at least one child is checked. This runs on each
     * edit-mode tap and on each edit() toggle.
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
    public void initData() {
        super.initData();
        mAdapter = new AttentionPoiAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Taps on header sections (t null) do nothing. In edit mode, a tap on a child flips its
        // checked flag and redraws the list. Otherwise the tap opens AroundListActivity with the
        // mapped location, unless its position_id is empty.
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            AttentionPoiSection item = (AttentionPoiSection) adapter.getItem(i);
            AttentionPoiEntity.Childs entity = item.t;
            if (item.t != null) {
                if (entity.editStatus) {
                    entity.isChecked = !entity.isChecked;
                    changeStateForBtnDel();
                    mAdapter.notifyDataSetChanged();
                } else {
                    Location location = LocationMapper.transform(entity);
                    if (TextUtils.isEmpty(location.position_id)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(this, AroundListActivity.class);
                    intent.putExtra("extra_location", location);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The first load calls getData directly instead of going through autoRefresh.
        getData();
        // The listener is added to the instance from getInstance and removed in onDestroy.
        okUpload = OkUpload.getInstance();
        okUpload.getThreadPool().setCorePoolSize(50);
        okUpload.addOnAllTaskEndListener(this);
    }

    /**
     * Copies the current mEditStatus into every child of freshly loaded data, so a refresh during
     * edit mode keeps items in that mode. isChecked is left as received.
     */
    private void initStatus(List<AttentionPoiEntity> list) {
        for (AttentionPoiEntity entity : list) {
            List<AttentionPoiEntity.Childs> childs = entity.childs;
            if (!ListUtils.isEmpty(childs)) {
                for (AttentionPoiEntity.Childs child : childs) {
                    child.editStatus = mEditStatus;
                }
            }
        }
    }

    /**
     * Groups with null or empty childs still get a header. For example, group A with children x
     * and y plus group B with no children give [header A, x, y, header B].
     */
    private void getSection(List<AttentionPoiEntity> list) {
        initStatus(list);
        List<AttentionPoiSection> sections = new ArrayList<>();
        for (AttentionPoiEntity item : list) {
            sections.add(new AttentionPoiSection(true, item.name));
            List<AttentionPoiEntity.Childs> childs = item.childs;
            if (!ListUtils.isEmpty(childs)) {
                for (AttentionPoiEntity.Childs child : childs) {
                    sections.add(new AttentionPoiSection(child));
                }
            }
        }
        loadPoiSuccess(sections);
    }

    /**
     * Null or empty input becomes an empty list. finishRefresh(0) stops the refresh indicator
     * without delay. The no-data view is set only if the adapter ends up with no items.
     */
    public void loadPoiSuccess(List<AttentionPoiSection> list) {
        List<AttentionPoiSection> temp = ListUtils.isEmpty(list) ? new ArrayList<>() : list;
        mRefreshLayout.finishRefresh(0);
        mAdapter.refresh(temp);
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    private void getData() {
        ApiConnection.getAttentionPoi("", new JsonCallback<LzyResponse<List<AttentionPoiEntity>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<AttentionPoiEntity>>> response) {
                List<AttentionPoiEntity> data = response.body().data;
                getSection(data);
            }

            @Override
            public void onError(Response<LzyResponse<List<AttentionPoiEntity>>> response) {
                super.onError(response);
                // If the first load fails with nothing shown, the retry view replaces the list. If
                // items are already shown, they stay, and load-more is marked failed and stopped.
                // In both cases the refresh indicator is stopped.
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

    public void back() {
        finish();
    }

    /**
     * Each checked child becomes a TaskEntity with type 1, and attentionPoi builds tasks from
     * them. The tasks start only when the dialog's negative button is chosen. The positive button
     * has no handler of its own.
     */
    public void delete() {
        List<AttentionPoiSection> data = mAdapter.getData();
        List<TaskEntity> entities = new ArrayList<>();
        for (AttentionPoiSection item : data) {
            if (item.t == null) {
                continue;
            }
            AttentionPoiEntity.Childs child = item.t;
            if (child.isChecked) {
                TaskEntity entity = new TaskEntity();
                // String.valueOf turns the child's source_id into text. That text is also the tag
                // of the upload task built for it.
                entity.source_id = String.valueOf(child.source_id);
                entity.type = 1;
                entity.place = child.name;
                entities.add(entity);
            }
        }
        attentionPoi(entities);
        if (values != null) {
            new MaterialDialog.Builder(this)
                    .content("是否删除")
                    .positiveText("取消")
                    .negativeText("删除")
                    .onNegative((dialog, which) -> {
                        for (UploadTask<?> task : values) {
                            task.start();
                        }
                    }).show();
        } else {
            ToastUtils.showShort("请选择");
        }
    }

    FrameLayout fl_ok;
    Button btn_right;
    TextView tv_delete;

    /**
     * false means normal browsing and true means selection mode. Only edit() flips it.
     */
    private boolean mEditStatus;

    public void edit() {
        mEditStatus = !mEditStatus;
        changeStateForBtnDel();
        changeStatus(mEditStatus);
    }

    /**
     * Sets editStatus on every child and clears its check, then redraws the list. In edit mode the
     * bottom bar fl_ok is shown and btn_right is relabelled; otherwise fl_ok is hidden and the
     * original label is restored.
     */
    private void changeStatus(boolean status) {
        List<AttentionPoiSection> data = mAdapter.getData();
        for (AttentionPoiSection item : data) {
            AttentionPoiEntity.Childs child = item.t;
            if (child != null) {
                child.editStatus = status;
                child.isChecked = false;
            }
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
     * Query parameters for one removal request. delete() fills only source_id, type and place.
     */
    class TaskEntity {
        public String source_id;
        public String place;
        public String source_province;
        public String cityCode;
        public int type;
    }


    private List<UploadTask<?>> values;
    private OkUpload okUpload;

    /**
     * Each call replaces values with a new list holding one task per entry, tagged with its
     * source_id. Every request is a GET with a fixed source_type of 2 and the current uid. Tasks
     * are registered here but not started. Of the listener callbacks, only onError acts: it sets
     * hasFailItem and shows a toast.
     */
    public List<UploadTask<?>> attentionPoi(List<TaskEntity> task) {
        values = new ArrayList<>();
        if (task != null) {
            for (int i = 0; i < task.size(); i++) {
                TaskEntity entity = task.get(i);
                GetRequest getRequest = OkGo.<String>get(Urls.URL_SUBSOURCE_POI)
                        .params("type", entity.type)
                        .params("place", entity.place)
                        .params("source_id", entity.source_id)
                        .params("source_province", entity.source_province)
                        .params("source_city", entity.cityCode)
                        .params("uid", LoginUtil.getUid())
                        .params("source_type", 2)
                        .converter(new StringConvert());
                UploadTask<String> stringUploadTask = OkUpload.request(entity.source_id, getRequest)
                        .priority(100)
                        .save()
                        .register(new UploadListener<String>(entity.source_id) {

                            @Override
                            public void onProgress(Progress progress) {
                            }

                            @Override
                            public void onStart(Progress progress) {
                            }

                            @Override
                            public void onError(Progress progress) {
                                LogUtils.i("任务:" + entity.source_id + "上传失败");
                                // Read and reset by onAllTaskEnd.
                                hasFailItem = true;
                                ToastUtil.showCenter(AttentionLocationActivity.this, "取消失败，请稍后再试", Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onFinish(String s, Progress progress) {

                            }

                            @Override
                            public void onRemove(Progress progress) {
                            }
                        });

                values.add(stringUploadTask);
            }
        }
        return values;
    }

    /**
     * Set by any task's onError and cleared by the next onAllTaskEnd. A single failure in a batch
     * therefore skips that batch's success handling.
     */
    private boolean hasFailItem;

    @Override
    public void onAllTaskEnd() {
        if (hasFailItem) {
            hasFailItem = false;
            return;
        }
        changeStatus(false);
        mHandler.postDelayed(() -> mRefreshLayout.autoRefresh(), 1000);
        HudTipUtil.deleteArticleSuccess(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener before super.onDestroy.
        okUpload.removeOnAllTaskEndListener(this);
        super.onDestroy();
    }

}
