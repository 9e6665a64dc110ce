/*
 * Binds SystemNewsEntity.Notice items to adapter_system_message rows. Each row shows content,
 * publisher and create_time as given, plus a checkbox used in edit mode. refresh replaces the data
 * and load appends a page.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.entity.SystemNewsEntity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemNewsEntity.Notice, BaseViewHolder> {
    public void refresh(List<SystemNewsEntity.Notice> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void load(List<SystemNewsEntity.Notice> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public SystemMessageAdapter() {
        super(R.layout.adapter_system_message, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemNewsEntity.Notice item) {
        helper.setText(R.id.tv_des, item.content)
                .setText(R.id.tv_name, item.publisher)
                .setText(R.id.tv_time, item.create_time);
        LinearLayout root = (LinearLayout) helper.getView(R.id.layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root.getLayoutParams();
        // Edit mode shows the checkbox and sets the row's right margin to -100. The other branch
        // resets the margin to 0 and hides the checkbox, so a reused row never keeps the previous
        // item's layout.
        if (item.editStatus) {
            helper.getView(R.id.checkbox).setVisibility(View.VISIBLE);
            params.rightMargin = -100;
        } else {
            params.rightMargin = 0;
            helper.getView(R.id.checkbox).setVisibility(View.GONE);
        }
        // Selection follows isChecked even while the checkbox is hidden.
        TextView checkbox = helper.getView(R.id.checkbox);
        checkbox.setSelected(item.isChecked);
    }

}
