package com.se.business.viewholder;

import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class RedPacketMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean.DataListBean> {

    private ImageView mRedPacketImg;

    @Override
    int getLayoutId() {
        return R.layout.semap_red_packet_view;
    }

    @Override
    void findViews() {
        mRedPacketImg = (ImageView) findViewById(R.id.red_packet);
    }

    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean markerItem) {
        if(markerItem.getShow()!=1){
            return;
        }
        MapGlideUtils.loadImg(markerItem.getFrame_url(),mRedPacketImg);
        onClick(mRedPacketImg,4);
    }

    @Override
    int getViewHolderType() {
        return 6000;
    }

}
