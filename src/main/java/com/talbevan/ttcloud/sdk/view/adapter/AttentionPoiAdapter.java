/*
 * Shows a sectioned list of followed points of interest. convertHead writes the section title, and
 * convert binds each child entry's name, edit area and check state. refresh swaps in a new list of
 * sections.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.entity.AttentionPoiEntity;

import android.view.View;

import com.talbevan.smoothcheckbox.SmoothCheckBox;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.domain.AttentionPoiSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AttentionPoiAdapter extends BaseSectionQuickAdapter<AttentionPoiSection, BaseViewHolder> {

    public AttentionPoiAdapter() {
        super(R.layout.adapter_attention_api, R.layout.adapter_header_atten_poi, null);
    }

    public void refresh(List<AttentionPoiSection> data) {
        getData().clear();
        getData().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionPoiSection item) {
        // Content rows carry their data in item.t, which holds the name, editStatus and isChecked.
        AttentionPoiEntity.Childs childs = item.t;
        helper.setText(R.id.title, childs.name);
        // The edit area is shown only while the entry is in edit status. It is set in both
        // branches because holders are reused.
        if (childs.editStatus) {
            helper.getView(R.id.rl_edit_part).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rl_edit_part).setVisibility(View.GONE);
        }

        SmoothCheckBox smoothCheckBox = helper.getView(R.id.checkbox);
        // The checkbox itself does not take taps. Its state comes only from isChecked, so toggling
        // means changing the data and rebinding.
        smoothCheckBox.setClickable(false);
        smoothCheckBox.setChecked(childs.isChecked);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AttentionPoiSection item) {
        helper.setText(R.id.tv_title, item.header);
    }
}
