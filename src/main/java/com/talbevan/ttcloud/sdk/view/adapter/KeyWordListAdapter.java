package com.talbevan.ttcloud.sdk.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbevan.ttcloud.sdk.R;

import java.util.List;

/**
 * Keywords matching the text typed so far, one a row.
 */
public class KeyWordListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public KeyWordListAdapter(List<String> data) {
        super(R.layout.tsd_item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tsd_content, item);
    }
}
