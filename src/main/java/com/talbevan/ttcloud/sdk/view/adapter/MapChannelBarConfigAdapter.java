/*
 * Shows map channel icons with exactly one selected: each row loads its checked or unchecked icon
 * URL according to isSelected, and click moves the selection.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.se.business.model.LKMapStyleDataBean;

import java.util.List;

public class MapChannelBarConfigAdapter extends BaseQuickAdapter<LKMapStyleDataBean, BaseViewHolder> {

    public MapChannelBarConfigAdapter() {
        super(R.layout.map_channelbar_item, null);
    }

    /**
     * Replaces the data, leaving it empty for a null or empty list, then selects the first item
     * through click(0).
     */
    public void initData(List<LKMapStyleDataBean> mapStyleDataBeanList) {
        mData.clear();
        if (mapStyleDataBeanList != null && mapStyleDataBeanList.size() > 0) {
            mData.addAll(mapStyleDataBeanList);
        }
        click(0);
    }

    /**
     * Clears every flag and sets the one at pos; an out-of-range pos changes nothing, though the
     * list still redraws.
     */
    public void click(int pos) {
        if (mData != null && mData.size() > pos) {
            for (LKMapStyleDataBean lkConfigDataBean : mData) {
                lkConfigDataBean.isSelected = false;
            }
            mData.get(pos).isSelected = true;
        }
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, LKMapStyleDataBean item) {
        ImageView mIvIcon = (ImageView) helper.getView(R.id.iv_icon);
        if (item.isSelected) {
            // An empty icon URL leaves the image view as it was.
            if (!TextUtils.isEmpty(item.channel_icon)) {
                GlideUtils.loadImg(item.channel_icon, mIvIcon);
            }
        } else {
            if (!TextUtils.isEmpty(item.channel_unchecked_icon)) {
                GlideUtils.loadImg(item.channel_unchecked_icon, mIvIcon);
            }
        }
    }


}
