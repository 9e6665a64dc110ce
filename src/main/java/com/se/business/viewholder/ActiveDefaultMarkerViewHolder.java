/*
 * Shows a marker made of a single image and ignores the bound POI data; binding only registers
 * that image's touch handler, which reports click status 7 rather than either BaseMarkerViewHolder
 * constant.
 */
package com.se.business.viewholder;

import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.R;

/**
 * activity
 */
public class ActiveDefaultMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean.DataListBean> {

    private ImageView iv_default_active;

    @Override
    int getLayoutId() {
        return R.layout.semap_active_default_view;
    }

    @Override
    void findViews() {
        iv_default_active = findViewById(R.id.iv_default_active);
    }

    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean poiBean) {
        onClick(iv_default_active, 7);
    }

    @Override
    int getViewHolderType() {
        return 12999;
    }
}
