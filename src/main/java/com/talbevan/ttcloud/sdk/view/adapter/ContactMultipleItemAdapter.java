/*
 * Chooses one of four interaction layouts for each MultipleItem by its item type (1 to 4) and
 * hands the list to the base adapter; convert writes no data, so each row shows its layout as
 * inflated.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.entity.MultipleItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactMultipleItemAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    public ContactMultipleItemAdapter(List data) {
        super(data);
        addItemType(1, R.layout.fragment_interact_notify);
        addItemType(2, R.layout.fragment_interact_activity);
        addItemType(3, R.layout.fragment_interact_like);
        addItemType(4, R.layout.fragment_interact_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
    }
}
