/*
 * Shows the user's followed locations in grouped sections, with keyword search, pull-to-refresh,
 * an edit mode for removing several at once, and a detail screen per location. getData requests
 * the list through ApiConnection. getSection then flattens each group into a header row followed
 * by its child rows and hands the result to loadPoiSuccess, which refreshes the adapter. Edit mode
 * is a single flag, mEditStatus, that edit() toggles and copies onto every child; in that mode
 * clicks toggle isChecked. Deletion builds one OkUpload task per checked child and starts them
 * after confirmation. When every task has ended, onAllTaskEnd closes the progress dialog, toggles
 * edit mode and reloads the list.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.AttentionPoiEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.LocationMapper;
import com.talbevan.ttcloud.sdk.data.entity.event.LocationEditButtonStatusEvent;
import com.talbevan.ttcloud.sdk.domain.AttentionPoiSection;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.activity.AroundListActivity;
import com.talbevan.ttcloud.sdk.view.adapter.AttentionPoiAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself with the shared OkUpload instance in initData and unregisters in onDestroyView,
 * so onAllTaskEnd fires once a whole delete batch has ended.
 */
public class AttentionLocationFragment extends BaseFragment implements XExecutor.OnAllTaskEndListener {
    @BindView(R.id.recyclerView)
    PowerfulRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_ok)
    FrameLayout fl_ok;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.et_keyword)
    EditText mSearchEt;

    AttentionPoiAdapter mAdapter;

    private View mNoDataView;
    private ImageView iv_empty;
    private View netErrorView;
    /**
     * True while in edit mode; initStatus copies it onto freshly loaded children so a reload
     * during edit mode keeps rows in edit form.
     */
    private boolean mEditStatus;
    /**
     * Set by the text watcher: true whenever the search box holds non-blank text.
     */
    protected boolean isSearchContactsMode;
    /**
     * Last key sent to the server; it starts as null, so the first load in initData queries with
     * null, and it becomes "" when the box is blanked.
     */
    protected String mSearchKey;
    /**
     * Set by any task's onError during a delete batch; onAllTaskEnd reads it to choose whether to
     * show the success tip, then clears it.
     */
    private boolean hasFailItem;
    /**
     * Posts the delayed reload; onDestroyView clears its callbacks so the reload cannot run after
     * the view is gone.
     */
    private WeakHandler mHandler = new WeakHandler();


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Inflated against the list's parent without attaching, so it gets matching layout params
        // while the adapter decides when to show it as the empty view.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view_new, (ViewGroup) mRecyclerView.getParent(), false);
        iv_empty = (ImageView) mNoDataView.findViewById(R.id.iv_empty);
        iv_empty.setBackgroundResource(R.drawable.empty_location);
        // Shown only when a load fails while the list is empty; tapping retry calls autoRefresh,
        // which fires the refresh listener and reloads with the current key.
        netErrorView = getLayoutInflater().inflate(R.layout.layout_retry, (ViewGroup) mRecyclerView.getParent(), false);
        netErrorView.findViewById(R.id.rl_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        // Reloads with the last submitted key, not the box text, so typed but unsubmitted text is
        // ignored.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getData(mSearchKey));
        mSearchEt.setHint(getString(R.string.search_local_tip));
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blanking the box resets the key to "" and reloads at once; non-blank text only
                // marks search mode and waits for the search action.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    isSearchContactsMode = false;
                    mSearchKey = "";
                    resetSearchContacts();
                } else {
                    isSearchContactsMode = true;
                }
            }
        });

        // Only the keyboard's search action runs a search; every other action returns true and is
        // consumed here.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(mSearchEt);
                doSearch();
                return false;
            }
            return true;
        });
    }

    private void doSearch() {
        // Skips the request when the text equals the last submitted key, e.g. pressing search
        // twice on "park" fetches only once.
        if (mSearchEt != null && !TextUtils.equals(mSearchKey, mSearchEt.getText().toString())) {
            mSearchKey = mSearchEt.getText().toString();
            getData(mSearchKey);
        }
    }

    private void resetSearchContacts() {
        refresh();
    }

    public void refresh() {
        getData(mSearchKey);
    }

    /**
     * Header rows have a null t, so only child rows are examined; returns on the first checked
     * child.
     */
    private boolean hasCheckedItem() {
        List<AttentionPoiSection> datas = mAdapter.getData();
        for (AttentionPoiSection section : datas) {
            if (section.t != null) {
                AttentionPoiEntity.Childs child = section.t;
                if (child.isChecked) return true;
            }
        }
        return false;
    }

    /**
     * Called after each check toggle and on every edit() call, so the button stays enabled only
     * while something is checked.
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

    private void showMessageDialog(String content) {
        MaterialDialog dialog = new MaterialDialog.Builder(getContext()).customView(R.layout.dialog_footprint_post, true)
                .build();
        TextView tv_content = (TextView) dialog.getCustomView().findViewById(R.id.tv_content);
        tv_content.setText(content);
        dialog.getCustomView().findViewById(R.id.rt_ok).setOnClickListener((v) -> {
            dialog.dismiss();
        });
        // Width is fixed at 240dp converted to pixels and height wraps the content; this is
        // applied before show().
        dialog.getWindow().setLayout(UIUtils.dip2Px(240), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new AttentionPoiAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Header rows are ignored. In edit mode a click toggles the check. Otherwise, status "1"
        // shows the message dialog and asks the server to drop the location, and any other status
        // opens AroundListActivity.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AttentionPoiSection item = (AttentionPoiSection) adapter.getItem(position);
            if (item.t != null) {
                AttentionPoiEntity.Childs child = item.t;
                if (child.editStatus) {
                    child.isChecked = !child.isChecked;
                    changeStateForBtnDel();
                    mAdapter.notifyDataSetChanged();
                } else {
                    if ("1".equals(child.status)) {
                        showMessageDialog("该地点违规已被删除");
                        //违规地点，从关注列表中移除
                        showProgressDialog();
                        // The row is removed only after the server confirms; on error only the
                        // progress dialog closes and the row stays.
                        ApiConnection.getRemoveErrorAttention(String.valueOf(child.source_id), child.name, new JsonCallback<LzyResponse<String>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<String>> response) {
                                dissProgressDialog();
                                if (adapter != null) {
                                    adapter.remove(position);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Response<LzyResponse<String>> response) {
                                super.onError(response);
                                dissProgressDialog();
                            }
                        });
                    } else {
                        Location location = LocationMapper.transform(child);
                        // A location without position_id cannot open the around list, so the click
                        // does nothing.
                        if (TextUtils.isEmpty(location.position_id)) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), AroundListActivity.class);
                        intent.putExtra("extra_location", location);
                        startActivity(intent);
                    }

                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        // First load, run with mSearchKey still null.
        getData(mSearchKey);
        okUpload = OkUpload.getInstance();
        // Raises the core pool size of the shared upload thread pool to 50, so a large delete
        // batch can run in parallel rather than queue.
        okUpload.getThreadPool().setCorePoolSize(50);
        okUpload.addOnAllTaskEndListener(this);
    }

    /**
     * Copies the current edit flag onto every child of new data so rows render in the current
     * mode; groups with null or empty child lists are skipped.
     */
    private void initStatus(List<AttentionPoiEntity> datas) {
        for (AttentionPoiEntity entity : datas) {
            List<AttentionPoiEntity.Childs> children = entity.childs;
            if (!ListUtils.isEmpty(children)) {
                for (AttentionPoiEntity.Childs child : children) {
                    child.editStatus = mEditStatus;
                }
            }
        }
    }

    /**
     * For groups A with children x and y and B with none, the result is [header A, x, y, header
     * B]; empty groups still get a header.
     */
    private void getSection(List<AttentionPoiEntity> datas) {
        initStatus(datas);
        List<AttentionPoiSection> result = new ArrayList<>();
        for (AttentionPoiEntity entity : datas) {
            List<AttentionPoiEntity.Childs> children = entity.childs;
            result.add(new AttentionPoiSection(true, entity.name));
            if (!ListUtils.isEmpty(children)) {
                for (AttentionPoiEntity.Childs child : children) {
                    result.add(new AttentionPoiSection(child));
                }
            }
        }
        loadPoiSuccess(result);
    }

    public void loadPoiSuccess(List<AttentionPoiSection> list) {
        // A null or empty list becomes a new empty list; finishRefresh(0) stops the spinner
        // without delay, and the empty view is set only when the adapter ends up with no rows.
        List<AttentionPoiSection> d = ListUtils.isEmpty(list) ? new ArrayList<>() : list;
        mRefreshLayout.finishRefresh(0);
        mAdapter.refresh(d);
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    private void getData(String contents) {
        ApiConnection.getAttentionPoi(contents, new JsonCallback<LzyResponse<List<AttentionPoiEntity>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<AttentionPoiEntity>>> response) {
                List<AttentionPoiEntity> datas = response.body().data;
                getSection(datas);
            }

            @Override
            public void onError(Response<LzyResponse<List<AttentionPoiEntity>>> response) {
                super.onError(response);
                // With no rows on screen, the retry view replaces the list; otherwise the old rows
                // stay and load-more is marked failed.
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

    @OnClick(R.id.tv_delete)
    public void delete() {
        // Walks all rows, not just checked ones; each checked child becomes a task with type 1 and
        // its name as place.
        List<AttentionPoiSection> checkedList = mAdapter.getData();
        List<TaskEntity> taskEntities = new ArrayList<>();
        for (AttentionPoiSection section : checkedList) {
            if (section.t != null) {
                AttentionPoiEntity.Childs child = section.t;
                if (child.isChecked) {
                    TaskEntity taskEntity = new TaskEntity();
                    taskEntity.source_id = String.valueOf(child.source_id);
                    taskEntity.type = 1;
                    taskEntity.place = child.name;
                    taskEntities.add(taskEntity);
                }
            }
        }
        // attentionPoi first removes the previous batch; if nothing was checked, a prompt is shown
        // and no dialog opens.
        values = attentionPoi(taskEntities);
        if (values == null || values.isEmpty()) {
            ToastUtils.showShort("请选择");
            return;
        }

        // Only the negative button has a callback, so only it starts the tasks; the positive
        // button has no action here.
        new MaterialDialog.Builder(getContext()).
                content("是否删除").
                positiveText("取消").
                negativeText("删除").
                onNegative((dialog, which) -> {
                    showProgressDialog();
                    for (UploadTask task : values) {
                        task.start();
                    }
                }).
                show();
    }

    /**
     * Parameters for one removal request; cityCode and source_province are never assigned in this
     * class.
     */
    class TaskEntity {
        public int type;
        public String source_id;
        public String cityCode;
        public String source_province;
        public String place;
    }

    /**
     * Each call flips the mode and, through changeStatus, clears every check; onAllTaskEnd also
     * calls it after a delete batch.
     */
    public void edit() {
        mEditStatus = !mEditStatus;
        changeStateForBtnDel();
        changeStatus(mEditStatus);
    }

    /**
     * Clearing isChecked on every switch stops selections from carrying over between sessions; the
     * bottom bar shows only in edit mode and the event carries 1 for edit and 2 for normal.
     */
    private void changeStatus(boolean editStatus) {
        List<AttentionPoiSection> data = mAdapter.getData();
        for (AttentionPoiSection section : data) {
            AttentionPoiEntity.Childs child = section.t;
            if (child != null) {
                child.editStatus = editStatus;
                child.isChecked = false;
            }
        }
        mAdapter.notifyDataSetChanged();
        fl_ok.setVisibility(editStatus ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new LocationEditButtonStatusEvent(editStatus ? 1 : 2));
    }

    /**
     * Builds one GET request per entity and wraps it as an OkUpload task tagged with source_id,
     * priority 100, saved and given a listener; tasks are not started here, which delete does
     * after confirmation.
     */
    public List<UploadTask<?>> attentionPoi(List<TaskEntity> taskEntities) {
        removeTasks();
        values = new ArrayList<>();
        if (taskEntities != null) {
            for (int i = 0; i < taskEntities.size(); i++) {
                TaskEntity entity = taskEntities.get(i);
                GetRequest<String> getRequest = OkGo.<String>get(Urls.URL_SUBSOURCE_POI)
                        .params("type", entity.type)
                        .params("place", entity.place)
                        .params("source_id", entity.source_id)
                        .params("source_province", entity.source_province)
                        .params("source_city", entity.cityCode)
                        .params("uid", LoginUtil.getUid())
                        .params("source_type", 2)
                        .converter(new StringConvert());
                // This local shadows the field, which is why the list below is reached through
                // this.values.
                UploadTask<String> values = OkUpload.request(entity.source_id, getRequest)
                        .priority(100)
                        .save()
                        .register(new UploadListener<String>(entity.source_id) {
                            @Override
                            public void onStart(Progress progress) {

                            }

                            @Override
                            public void onProgress(Progress progress) {

                            }

                            @Override
                            public void onError(Progress progress) {
                                LogUtils.i("任务:" + entity.source_id + "上传失败");
                                hasFailItem = true;
                                ToastUtil.showCenter(getContext().getApplicationContext(), "取消失败，请稍后再试", Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onFinish(String s, Progress progress) {
                            }

                            @Override
                            public void onRemove(Progress progress) {
                            }
                        });
                this.values.add(values);
            }
        }
        return this.values;
    }

    /**
     * Removes every task of the previous batch from OkUpload; callers then replace or drop the
     * list itself.
     */
    private void removeTasks() {
        if (values != null) {
            for (UploadTask<?> task : values) {
                task.remove();
            }
        }
    }


    @Override
    public void onAllTaskEnd() {
        dissProgressDialog();
        edit();
        mHandler.postDelayed(() -> {
            mRefreshLayout.autoRefresh();
        }, 1000L);
        if (hasFailItem) {
            hasFailItem = false;
        } else {
            HudTipUtil.deleteArticleSuccess(getContext());
        }
    }

    /**
     * Kept so onDestroyView can unregister this listener.
     */
    private OkUpload okUpload;
    /**
     * Current delete batch; null until the first delete and again after onDestroyView.
     */
    private List<UploadTask<?>> values;

    @Override
    protected void loadData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        if (okUpload != null) {
            okUpload.removeOnAllTaskEndListener(this);
        }
        removeTasks();
        if (values != null) {
            values.clear();
            values = null;
        }
    }
}
