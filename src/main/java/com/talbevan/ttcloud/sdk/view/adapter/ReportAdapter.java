/*
 * Lists report reasons, one text row per entry showing its name; the list passed to the
 * constructor is the backing data.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.entity.ReportEntity;

import com.talbevan.ttcloud.sdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportEntity, BaseViewHolder> {
    public ReportAdapter(List<ReportEntity> data) {
        super(R.layout.item_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportEntity item) {
        helper.setText(R.id.report_text, item.name);
    }
}
