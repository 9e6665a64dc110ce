/*
 * Screen that lists upload entries, lets the user delete or retry each one, and shows live
 * progress. The presenter loads the data and performs delete and retry, then calls back through
 * the UploadListView methods that change the adapter. While the fragment is started it listens on
 * the event bus: progress events update one visible row in place, while next and failure events
 * reload the whole list. initView uses mRecyclerView without a null check, so the binding must be
 * done before it runs.
 */
package com.talbevan.ttcloud.sdk.upload.fragment;

import ai.talbevan.data.domain.UploadFileEntity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.upload.adapter.UploadListAdapter;
import com.talbevan.ttcloud.sdk.upload.event.UploadingStatusEvent;
import com.talbevan.ttcloud.sdk.upload.presenter.UploadListPresenter;
import com.talbevan.ttcloud.sdk.upload.view.UploadListView;
import com.talbevan.ttcloud.sdk.util.ClickUtils;
import com.talbevan.ttcloud.sdk.util.NetworkUtil;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadListFragment extends BaseFragment<UploadListPresenter> implements UploadListView {

    RecyclerView mRecyclerView;
    TextView mTitleTv;

    private UploadListAdapter mUploadListAdapter;


    @Override
    protected UploadListPresenter createPresenter() {
        return new UploadListPresenter(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if (mTitleTv != null) {
            mTitleTv.setText("发布状态");
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mUploadListAdapter = new UploadListAdapter();
        mRecyclerView.setAdapter(mUploadListAdapter);

        mUploadListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // del_tv asks for confirmation first. retry_tv goes straight to the presenter, but
                // only when the network is available and ClickUtils.isFirstClick returns true;
                // otherwise the tap does nothing.
                if (view.getId() == R.id.del_tv) {
                    showDelDialog(position);
                } else if (view.getId() == R.id.retry_tv) {
                    if (!NetworkUtil.isAvailable(getContext())) {
                        return;
                    }
                    if (ClickUtils.isFirstClick()) {
                        mPresenter.retryUploadEntity(position, mUploadListAdapter.getData().get(position));
                    }
                }
            }
        });

    }

    private void showDelDialog(final int position) {
        // The negative button carries the delete action, and the positive button only dismisses
        // the dialog.
        new MaterialDialog.Builder(getContext())
                .content("确定删除当前发布？")
                .positiveText("取消")
                .negativeText("确定删除")
                .onNegative((dialog, which) -> {
                    // The size check guards against the list having shrunk between opening the
                    // dialog and confirming, which would leave position out of range.
                    if (mUploadListAdapter.getData().size() > position) {
                        UploadFileEntity entity = mUploadListAdapter.getData().get(position);
                        mPresenter.removeUploadEntity(position, entity);
                    }
                }).show();
    }

    @Override
    protected void loadData() {
        if (mPresenter != null) {
            mPresenter.getUploadListData();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_upload_list;
    }

    @Override
    public void getUploadListDataSuccess(List<UploadFileEntity> entityList) {
        mUploadListAdapter.replaceData(entityList);
    }

    @Override
    public void removeUploadEntity(int position, UploadFileEntity entity) {
        mUploadListAdapter.remove(position);
        checkUploadFaildViewHolder();
    }

    /**
     * The entity is reinserted at the queue count minus one, clamped to 0: a count of 3 inserts it
     * at index 2, and a count of 0 or less inserts it at index 0. The row is removed first so the
     * entity never appears twice.
     */
    @Override
    public void retryUploadEntity(int position, UploadFileEntity entity) {
        mUploadListAdapter.remove(position);
        int uploadQueueCount = mPresenter.getUploadQueueCount();
        if (uploadQueueCount > 0) {
            uploadQueueCount -= 1;
        } else {
            uploadQueueCount = 0;
        }
        mUploadListAdapter.addData(uploadQueueCount, entity);
        checkUploadFaildViewHolder();
    }

    //没有失败的上传时，移除列表中第一个失败类型的条目
    private void checkUploadFaildViewHolder() {
        int uploadFaildCount = mPresenter.getUploadFaildCount();
        if (uploadFaildCount > 0) {
            return;
        }
        List<UploadFileEntity> data = mUploadListAdapter.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        // Only the first failed-type row is removed, and the method returns at once, so the loop
        // never continues over a list it has changed.
        int i = 0;
        for (UploadFileEntity entity : data) {
            if (entity.isUploadFaildType()) {
                mUploadListAdapter.remove(i);
                return;
            }
            i++;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is subscribed only from onStart to onStop, so events posted while the
        // screen is stopped are not seen here.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    /**
     * Runs on the main thread, so changing the adapter and view holders is allowed here.
     * UPLOAD_SUCCESS gets no handling, and a progress event without an entity is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUploadProgress(UploadingStatusEvent uploadingStatusEvent) {
        int uploadStatus = uploadingStatusEvent.uploadStatus;

        if (uploadStatus == UploadingStatusEvent.UPLOAD_PROGRESS) {
            UploadFileEntity uploadFileEntity = uploadingStatusEvent.entity;
            if (uploadFileEntity == null) {
                return;
            }
            updateVHUploadingProgress(uploadFileEntity);
        }

        if (uploadStatus == UploadingStatusEvent.UPLOAD_NEXT) {
            loadData();
        }
        if (uploadStatus == UploadingStatusEvent.UPLOAD_FAILD) {
            loadData();
        }
    }

    private void updateVHUploadingProgress(UploadFileEntity uploadFileEntity) {
        int uploadingIndex = getUploadingIndex(uploadFileEntity);
        if (uploadingIndex <= -1) {
            return;
        }

        // findViewHolderForAdapterPosition returns null for a row that is not currently laid out,
        // and in that case nothing is updated.
        BaseViewHolder vh = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(uploadingIndex);
        if (vh == null) {
            return;
        }

        // Sets the bar and the label directly, without notifying the adapter; a progress of 42
        // shows the text 上传到42%.
        vh.setProgress(R.id.upload_progress_pb, uploadFileEntity.progress)
                .setText(R.id.upload_progress_tv, "上传到" + uploadFileEntity.progress + "%");
    }

    private int getUploadingIndex(UploadFileEntity uploadFileEntity) {
        if (uploadFileEntity == null) {
            return -1;
        }
        // i starts at -1 and is raised before each comparison, so the first item matches as index
        // 0. Items are matched on their hashCode field, not on equals.
        int i = -1;
        List<UploadFileEntity> data = mUploadListAdapter.getData();
        for (UploadFileEntity item : data) {
            i++;
            if (item.hashCode == uploadFileEntity.hashCode) {
                return i;
            }
        }
        return -1;
    }


    public void close() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this no event reaches the handlers, because onStop, which unregisters them, runs
        // before onDestroyView.
        mUploadListAdapter = null;
        mPresenter.detachView();
    }
}
