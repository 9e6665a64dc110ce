/*
 * Shows a bottom sheet listing entries from a ReportEntity list and reports the tapped row's
 * position and name to an optional listener. newInstance stores the list, swapping in four fixed
 * labels when the list is null or empty. bindView later hands that same list to a ReportAdapter
 * inside a vertical RecyclerView. Tapping a row or the cancel view dismisses the sheet, so the
 * listener is called at most once per tap, and only when one has been set.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.data.entity.ReportEntity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.adapter.ReportAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class RedPackageUserTypeDialog extends BaseBottomDialog {

    private ReportAdapter mAdapter;
    private List<ReportEntity> mReportEntityList;

    /**
     * Fallback labels, read only by newInstance. Because the array is an instance field,
     * newInstance reaches it through the new dialog instance.
     */
    private String[] mSimulateReportNames = new String[]{
            "全部人可领",
            "我关注的人可领",
            "关注我的人可领",
            "相互关注的人可领"
    };

    private OnClickItemListener mListener;


    public static RedPackageUserTypeDialog newInstance(List<ReportEntity> entityList) {
        RedPackageUserTypeDialog dialog = new RedPackageUserTypeDialog();
        List<ReportEntity> reportEntities = entityList;
        // Null and empty input are treated the same way: for example, an empty list yields four
        // entries, and each has only name set.
        if (reportEntities == null || reportEntities.isEmpty()) {
            reportEntities = new ArrayList<>();
            for (int i = 0, type = dialog.mSimulateReportNames.length; i < type; i++) {
                ReportEntity entity = new ReportEntity();
                entity.name = dialog.mSimulateReportNames[i];
                reportEntities.add(entity);
            }
        }
        dialog.mReportEntityList = reportEntities;
        return dialog;
    }


    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
        RecyclerView mReportList = v.findViewById(R.id.report_list);
        mReportList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the same list that the click handler indexes, so an adapter
        // position maps directly to an entry in mReportEntityList.
        mAdapter = new ReportAdapter(mReportEntityList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListener != null) {
                    // The name is read from the clicked entry.
                    mListener.onItemClick(position, mReportEntityList.get(position).name);
                }
                // The sheet is dismissed whether or not a listener is set.
                dismiss();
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

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bbn_dialog_report;
    }

    public interface OnClickItemListener {
        /**
         * 点击事件回调
         */
        void onItemClick(int position, String name);
    }
}
