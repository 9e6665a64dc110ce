package com.se.business.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.R;

public class SearchMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean.DataListBean> {

    private ImageView mLocationImg;
    private TextView mNameTv;

    @Override
    int getLayoutId() {
        return R.layout.semap_position_location_view;
    }

    @Override
    void findViews() {
        mLocationImg = (ImageView) findViewById(R.id.user_location);
        mNameTv = (TextView) findViewById(R.id.tv_user_location_name);
    }

    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean markerItem) {
        if (markerItem.getShow() != 1) {
            return;
        }
        mLocationImg.setImageResource(R.drawable.map_icon_location);
        mNameTv.setText(markerItem.getPosition_name());
        onClick(mLocationImg, 6);
    }

    @Override
    int getViewHolderType() {
        return 9000;
    }

}
