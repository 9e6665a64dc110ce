/*
 * Shows search history strings, each with a close button whose taps reach the base adapter's child
 * click listener; refresh swaps the whole list.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHisAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchHisAdapter() {
        super(R.layout.adapter_history, null);
    }

    /**
     * Clearing first means each call shows exactly the given entries instead of adding to earlier
     * ones.
     */
    public void refresh(List<String> his){
        mData.clear();
        mData.addAll(his);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvName = helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name,item);
        helper.addOnClickListener(R.id.iv_close);
    }
}
