/*
 * Shows a bottom sheet of report reasons and, when one is tapped, either pretends to submit it or
 * posts the chosen reason to the server. newInstance fixes the mode. A null or empty list swaps in
 * seven built-in labels and sets simulateReport. A non-empty list is shown as given, and a tapped
 * entry is later submitted together with type and source_id. bindView builds the RecyclerView over
 * that list and closes the sheet on cancel. getNetReport is a separate static helper that fetches
 * reasons from the server for a given type.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.data.entity.ReportEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.view.adapter.ReportAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class ReportDialog extends BaseBottomDialog {

    private ReportAdapter mAdapter;
    private String source_id;
    private int type;
    /**
     * True only when newInstance fell back to the built-in labels; in that case taps never reach
     * the network.
     */
    private boolean simulateReport = false;
    private List<ReportEntity> mReportEntityList;

    private String[] mSimulateReportNames = new String[]{
            "垃圾营销",
            "不实信息",
            "有害信息",
            "违法信息",
            "淫秽信息",
            "人身攻击我",
            "抄袭我内容"
    };


    public static ReportDialog newInstance(List<ReportEntity> entityList, int type, String sourceId) {
        ReportDialog dialog = new ReportDialog();
        List<ReportEntity> reportEntities = entityList;
        if (reportEntities == null || reportEntities.isEmpty()) {
            dialog.simulateReport = true;
            reportEntities = new ArrayList<>();
            for (int i = 0, length = dialog.mSimulateReportNames.length; i < length; i++) {
                ReportEntity entity = new ReportEntity();
                entity.name = dialog.mSimulateReportNames[i];
                reportEntities.add(entity);
            }
        }
        dialog.mReportEntityList = reportEntities;
        dialog.type = type;
        dialog.source_id = sourceId;
        return dialog;
    }


    /**
     * Returns the list object at once. Entries are appended later inside the success callback, so
     * the list stays empty until that response arrives. The type is sent as a string, so 2 becomes
     * "2".
     */
    public static List<ReportEntity> getNetReport(int type) {
        final List<ReportEntity> reportEntities = new ArrayList<>();
        ApiConnection.getReport("" + type, new JsonCallback<LzyResponse<List<ReportEntity>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<ReportEntity>>> response) {
                reportEntities.addAll(response.body().data);
            }
        });
        return reportEntities;
    }


    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
        RecyclerView mReportList = v.findViewById(R.id.report_list);
        mReportList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReportAdapter(mReportEntityList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Simulated mode shows the success tip and closes the sheet without sending
                // anything.
                if (simulateReport) {
                    HudTipUtil.reportSuccess(getContext());
                    dismiss();
                } else {
                    // The tapped row's name is sent as the reason, and type is turned into text,
                    // so type 5 is sent as "5". The first argument is always null here.
                    ApiConnection.sendReport(null, mReportEntityList.get(position).name, type + "", source_id, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            HudTipUtil.reportSuccess(getContext());
                            dismiss();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // On failure the sheet closes without the success tip. Any other error
                            // handling is left to the callback's base class.
                            super.onError(response);
                            dismiss();
                        }
                    });
                }
            }
        });
        mReportList.setAdapter(mAdapter);
        v.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bbn_dialog_report;
    }
}
