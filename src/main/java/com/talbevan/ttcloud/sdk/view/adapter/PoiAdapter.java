/*
 * Shows Location names as round text chips; refresh replaces the data and insert puts one location
 * at the front.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Location;

import com.talbevan.ttcloud.sdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class PoiAdapter extends BaseQuickAdapter<Location, BaseViewHolder> {

    public PoiAdapter() {
        super(R.layout.adapter_poi, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Location item) {
        RoundTextView roundTextView = (RoundTextView) helper.getView(R.id.rt_name);
        roundTextView.setText(item.name);
    }

    public void refresh(List<Location> locations) {
        mData.clear();
        mData.addAll(locations);
        notifyDataSetChanged();
    }

    public void insert(Location location) {
        mData.add(0, location);
        notifyDataSetChanged();
    }

    /**
     * Reports view type 0 for every position, overriding whatever type the base adapter would
     * otherwise assign.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
